/*
 * Opens the quotes info screen only when a network connection is available, first hiding the
 * activity's info view if it is showing; without a network the click does nothing.
 */
package app.listeners;

import android.view.View;

import com.dorreto.Activity.QuotesOnPhotoActivity;

import app.util2.AppUtils;

public class QuotesInfoClickListener implements View.OnClickListener {
    public final QuotesOnPhotoActivity activity;

    public QuotesInfoClickListener(QuotesOnPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isNetworkAvailable(activity)) {
            if (activity.infoView.getVisibility() == View.VISIBLE) {
                activity.infoView.setVisibility(View.GONE);
            }
            activity.openQuotesInfo();
        }
    }
}
