/*
 * Sends a click on the attached view through the quotes activity's onBackPressed, so it behaves
 * the same as the system back action.
 */
package app.listeners;

import android.view.View;

import com.dorreto.Activity.QuotesOnPhotoActivity;

public class QuotesBackListener implements View.OnClickListener {
    public final QuotesOnPhotoActivity activity;

    public QuotesBackListener(QuotesOnPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
