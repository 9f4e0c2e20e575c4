/*
 * Handles the cut-image screen's button by showing an interstitial ad when one can be shown, and
 * otherwise leaving the screen at once.
 */
package app.belnorio.listeners;

import android.view.View;

import ads.interstitial.AdManager;

import com.belnorio.activity.Activity_CutImage;
import com.dorreto.Activity.MyApplication;

// Shows an interstitial ad when enabled and ready, otherwise goes back directly
public final class CutImageClickListener implements View.OnClickListener {
  public final Activity_CutImage activity;

  @Override
  public final void onClick(View view) {

    // The shared counter is raised on every click, whether or not an ad is shown.
    MyApplication.pendingCount++;

    // A remote config value of "0" turns the ad off for this screen, and a missing ad object also
    // falls back to going back.
    if (!MyApplication.instance.getConfigString("remote_cut_image_activity_inter_ad_on_off").equals("0") &&
      AdManager.isAdEnabled() && (MyApplication.instance.forwardInterAd != null)) {

      MyApplication.instance.forwardInterAd.setActivity(activity);
      // The shared listener field is set to this activity's listener before the ad is shown; in
      // this branch the activity is not closed here.
      MyApplication.adManager = activity.adListener;
      MyApplication.instance.forwardInterAd.showAdmobInterstitial();

    } else {
      activity.onBackPressed();
    }
  }

  public CutImageClickListener(Activity_CutImage activity) {
    this.activity = activity;
  }
}
