/*
 * Runs when the splash screen's remote config fetch completes and decides how the splash exits. It
 * records success or failure in AdManager's static flags and clears the fetching flag, then reads
 * the splash ad switches. With the interstitial switch empty or "0" it either starts an app-open
 * ad or opens the next screen. Otherwise it arms a timeout that opens the next screen and sets up
 * an interstitial, with SplashAdListener installed as the global adManager.
 */
package app.listeners;

import ads.interstitial.AdController;
import ads.interstitial.AdManager;
import ads.interstitial.AppOpenAdManager;
import ads.interstitial.InterstitialAdManager;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.dorreto.Activity.MyApplication;
import com.dorreto.Activity.SplashActivity;

import java.util.Objects;

public final class RemoteConfigListener implements OnCompleteListener {
    public final SplashActivity activity;

    public RemoteConfigListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task task) {
        SplashActivity splash = this.activity;
        if (task.isSuccessful()) {
            AdManager.configUpdated = true;
            Log.d("CUSTAD", "Config params updated: true");
            AdManager.configFailed = false;
        } else {
            AdManager.configUpdated = false;
            AdManager.configFailed = true;
        }
        // Cleared after both outcomes, so a failed fetch still ends the fetching state.
        AdManager.fetching = false;
        String interAdSetting = MyApplication.instance.getConfigString("remote_splash_inter_ad_on_off");
        // An empty value counts the same as "0": no splash interstitial.
        if (!(interAdSetting.length() > 0) || interAdSetting.equals("0")) {
            String appOpenSetting = MyApplication.instance.getConfigString("remote_splash_app_open_ad_on_off");
            // The app-open ad needs the switch to be exactly "1"; any other value, including
            // empty, goes straight to the next screen.
            if ((appOpenSetting.length() > 0) && appOpenSetting.equals("1")) {
                new AppOpenAdManager(MyApplication.instance, this.activity);
            } else {
                this.activity.openNextScreen();
            }
        } else {
            // Default timeout in milliseconds; a non-empty splash_interval replaces it, and a
            // non-numeric value is caught so 8000 stays. With "5000" the timeout fires after five
            // seconds.
            int splashInterval = 8000;
            try {
                String intervalSetting = splash.getRemoteString("splash_interval");
                if ((intervalSetting.length() > 0)) {
                    splashInterval = Integer.parseInt(intervalSetting);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The timeout runs SplashTimeoutTask on the main thread, so the next screen opens
            // after the interval even if no ad loads or shows.
            splash.timeoutHandler = new Handler(Looper.getMainLooper());
            splash.timeoutHandler.postDelayed(new SplashTimeoutTask(splash), splashInterval);
            splash.interstitialAd = new InterstitialAdManager(splash);
            SplashAdListener adListener = new SplashAdListener(splash);
            Log.d("TagInterstialFb", "setCustomInterstitialListener");
            // Installed before the ad logic below, which falls back to MyApplication.adManager
            // whenever the splash ad is off.
            MyApplication.adManager = adListener;
            InterstitialAdManager interstitialAdManager = splash.interstitialAd;
            interstitialAdManager.adOnOff = "remote_splash_inter_ad_on_off";
            AdController adController;
            // When ads are disabled, or the setting equals adDisabledValue, the listener installed
            // above is dismissed right away.
            if (interstitialAdManager.isAdDisabled()) {
                adController = MyApplication.adManager;
                if (adController == null) {
                    return;
                }
            } else {
                String adType = interstitialAdManager.readAdSetting("remote_splash_inter_ad_on_off");
                if (!Objects.equals(adType, interstitialAdManager.adDisabledValue)) {
                    // For the fbValue type, the Facebook interstitial loads only if an id is
                    // configured, then the method returns without touching AdMob.
                    if (Objects.equals(adType, interstitialAdManager.fbValue)) {
                        if ((("" + interstitialAdManager.readAdSetting("remote_fb_inter_id")).length() > 0)) {
                            interstitialAdManager.loadFbInterstitial(true);
                        }
                        return;
                    }
                    // Any other type uses AdMob: an already loaded static ad is shown at once, and
                    // loadAdmobInterstitial(true) is called in either case.
                    if (InterstitialAdManager.mobInterstitialAd != null) {
                        interstitialAdManager.showInterstitial();
                    }
                    interstitialAdManager.loadAdmobInterstitial(true);
                    return;
                }
                adController = MyApplication.adManager;
                if (adController == null) {
                    return;
                }
            }
            adController.dismiss();
        }
    }
}
