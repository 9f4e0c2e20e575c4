/*
 * Click handler that sends taps on its view to the edit-text activity's back handling, the same as
 * pressing back.
 */
package app.velleren.editor;

import android.view.View;

import com.velleren.activity.EditTextActivity;

public final class BackPressListener implements View.OnClickListener {
    private final EditTextActivity activity;

    public BackPressListener(EditTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
