/*
 * Click listener that records the next step on the drip effect activity and bumps the shared
 * pending count. It then either shows the forward interstitial ad or continues at once, depending
 * on a remote config switch, the ad manager and whether an ad object exists.
 */
package app.belnorio.listeners;

import android.view.View;

import com.belnorio.activity.DripEffectActivity;
import com.dorreto.Activity.MyApplication;
import ads.interstitial.AdManager;

public class DripEffectModeClickListener implements View.OnClickListener {
    public final DripEffectActivity activity;

    public DripEffectModeClickListener(DripEffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Step 102 is stored before the branch, so it is already in place whether the ad is shown
        // or continueAfterAd runs directly.
        activity.nextAction = 102;
        MyApplication.pendingCount++;

        // Any config value other than "0" counts as on, and the ad shows only when all three
        // checks pass.
        boolean shouldShowAd = !MyApplication.instance.getConfigString("remote_drip_effect_activity_inter_ad_on_off").equals("0")
                && AdManager.isAdEnabled()
                && MyApplication.instance.forwardInterAd != null;

        if (shouldShowAd) {
            MyApplication.instance.forwardInterAd.setActivity(activity);
            MyApplication.adManager = activity.adManager;
            MyApplication.instance.forwardInterAd.showInterstitial();
        } else {
            activity.continueAfterAd();
        }

    }
}
