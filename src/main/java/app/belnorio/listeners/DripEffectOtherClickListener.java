/*
 * Click listener that stores step 104 on the drip effect activity and increments the pending
 * count. It then shows the forward interstitial or calls continueAfterAd directly, using the same
 * remote switch and checks as the mode button.
 */
package app.belnorio.listeners;

import android.view.View;

import com.belnorio.activity.DripEffectActivity;
import com.dorreto.Activity.MyApplication;
import ads.interstitial.AdManager;

public class DripEffectOtherClickListener implements View.OnClickListener {
    public final DripEffectActivity activity;

    public DripEffectOtherClickListener(DripEffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Set before the branch, so both the ad path and the direct path see step 104.
        activity.nextAction = 104;
        MyApplication.pendingCount++;

        // Only a config value of exactly "0" turns the ad off, and the ad manager and ad object
        // checks must also pass.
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
