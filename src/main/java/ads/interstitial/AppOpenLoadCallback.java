package ads.interstitial;

import com.google.android.gms.ads.appopen.AppOpenAd;

import com.google.android.gms.ads.LoadAdError;

/**
 * Load callback for the splash app-open ad: shows it as soon as it loads, or moves on if loading
 * fails.
 */
public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {


    public final AppOpenAdManager owner;

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // A failed load must still advance past the splash, or the user would be stuck there.
        this.owner.application.openNextScreen(owner.activity);
    }

    @Override
    public void onAdLoaded(AppOpenAd ad) {
        // The ad is stored first because the steps below read it back from the owner.
        this.owner.appOpenAd = ad;
        AppOpenAdManager appOpenAdManager = this.owner;
        // The show callback must be attached before the ad is shown, or dismiss and error events
        // would not reach it and the next screen would never open.
        AppOpenShowCallback showCallback = new AppOpenShowCallback(appOpenAdManager);
        appOpenAdManager.appOpenAd.setFullScreenContentCallback(showCallback);
        appOpenAdManager.appOpenAd.show(owner.activity);
    }

    public AppOpenLoadCallback(AppOpenAdManager appOpenAdManager) {
        this.owner = appOpenAdManager;
    }
}
