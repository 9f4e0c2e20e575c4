/*
 * Forwards any click on its view to EditTextActivity.onBackPressed, so the view acts like the
 * system back button.
 */
package app.velleren.editor;

import android.view.View;

import com.velleren.activity.EditTextActivity;

public final class BackPressBarListener implements View.OnClickListener {
    private final EditTextActivity activity;

    public BackPressBarListener(EditTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
