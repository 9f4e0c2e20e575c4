/*
 * Records the user's agreement to the policy terms in shared preferences, then either shows the
 * shared forward interstitial or moves straight on through the activity's static proceed method.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.view.View;

import ads.interstitial.AdManager;

import com.dorreto.Activity.BelnoRioInfoActivity;
import com.dorreto.Activity.MyApplication;

public class BelnoRioInfoAgreeListener implements View.OnClickListener {
    public final BelnoRioInfoActivity activity;

    public BelnoRioInfoAgreeListener(BelnoRioInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SharedPreferences.Editor editor = this.activity.preferenceHolder.preferences.edit();
        editor.putBoolean("IS_POLICY_TERMS_AGREE", true);
        // commit writes synchronously, so the agreement is stored before any ad or next screen
        // takes over.
        editor.commit();
        // The ad path needs all three: the remote switch not "0", ads enabled, and a forward
        // interstitial already present; failing any one proceeds directly.
        if (!MyApplication.instance.getConfigString("remote_drip_art_info_activity_inter_ad_on_off").equals("0") && AdManager.isAdEnabled()
                && MyApplication.instance.forwardInterAd != null) {
            MyApplication.instance.forwardInterAd.setActivity(activity);
            // The global adManager is replaced with this activity's controller before the ad is
            // shown.
            MyApplication.adManager = activity.adController;
            MyApplication.instance.forwardInterAd.showInterstitial();
        } else {
            BelnoRioInfoActivity.proceed(activity);
        }
    }
}
