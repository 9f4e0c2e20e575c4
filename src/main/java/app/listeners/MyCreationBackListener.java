/*
 * Sends a click on the attached view through the creations activity's onBackPressed, so it behaves
 * the same as the system back action.
 */
package app.listeners;

import android.view.View;

import com.dorreto.Activity.MyCreationActivity;

public class MyCreationBackListener implements View.OnClickListener {
    public final MyCreationActivity activity;

    public MyCreationBackListener(MyCreationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
