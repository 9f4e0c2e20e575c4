/*
 * Sends a click on the attached view through the share activity's onBackPressed, so it behaves the
 * same as the system back action.
 */
package app.listeners;

import android.view.View;

import com.dorreto.Activity.DorreToShareActivity;

public final class ShareBackClickListener implements View.OnClickListener {
    public final DorreToShareActivity activity;

    public ShareBackClickListener(DorreToShareActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
