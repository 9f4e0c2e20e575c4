/*
 * Handles another drip screen button in the same way as the 105 listener, differing only in
 * recording action code 103 before the ad or the direct action.
 */
package app.belnorio.listeners;

import android.view.View;

import ads.interstitial.AdManager;

import com.belnorio.activity.DripEffectActivity;
import com.dorreto.Activity.MyApplication;

// Shows an interstitial ad when enabled and ready, otherwise runs the action directly
public final class DripEffectStyleClickListener implements View.OnClickListener {
  public final DripEffectActivity activity;

  @Override
  public final void onClick(View view) {

    // The code is set before the branch, so the ad path and the direct path both see 103.
    activity.actionCode = 103;
    MyApplication.pendingCount++;

    // A remote config value of "0", disabled ads or a missing ad object skip the ad and call
    // performAction at once.
    if (!MyApplication.instance.getConfigString("remote_drip_effect_activity_inter_ad_on_off").equals("0") &&
      AdManager.isAdEnabled() && (MyApplication.instance.forwardInterAd != null)) {

      MyApplication.instance.forwardInterAd.setActivity(activity);
      // The shared listener field is set to this activity's listener before the ad is shown.
      MyApplication.adManager = activity.adListener;
      MyApplication.instance.forwardInterAd.showInterstitial();

    } else {
      activity.performAction();
    }
  }

  public DripEffectStyleClickListener(DripEffectActivity activity) {
    this.activity = activity;
  }
}
