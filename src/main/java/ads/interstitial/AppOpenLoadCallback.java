package ads.interstitial;

import com.google.android.gms.ads.appopen.AppOpenAd;

import com.google.android.gms.ads.LoadAdError;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

import app.util.Utils;

/**
 * Load callback for the splash app-open ad: shows it as soon as it loads, or moves on if loading
 * fails.
 */
public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {


    public final AppOpenAdManager owner;

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Intrinsics.checkNotNullParameter(loadAdError, "loadAdError");
        String message = "onAppOpenAdFailedToLoad : " + loadAdError.getMessage();
        Intrinsics.checkNotNullParameter(message, "message");
        // A failed load must still advance past the splash, or the user would be stuck there.
        this.owner.application.openNextScreen(owner.activity);
    }

    @Override
    public void onAdLoaded(AppOpenAd ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        // The ad is stored first because the steps below read it back from the owner.
        this.owner.appOpenAd = ad;
        String message = Utils.newBuilderWith("onAppOpenAdLoaded : ").append(ad.getResponseInfo()).toString();
        Intrinsics.checkNotNullParameter(message, "message");
        AppOpenAdManager appOpenAdManager = this.owner;
        Objects.requireNonNull(appOpenAdManager);
        String message2 = "Will show ad.";
        Intrinsics.checkNotNullParameter(message2, "message");
        String message3 = "Suitable Place For Display AppOpen Ads";
        Intrinsics.checkNotNullParameter(message3, "message");
        // The show callback must be attached before d shows the ad, or dismiss and error events
        // would not reach it and the next screen would never open.
        AppOpenShowCallback showCallback = new AppOpenShowCallback(appOpenAdManager);
        AppOpenAd appOpenAd = appOpenAdManager.appOpenAd;
        Intrinsics.checkNotNull(appOpenAd);
        appOpenAd.setFullScreenContentCallback(showCallback);
        AppOpenAd appOpenAd1 = appOpenAdManager.appOpenAd;
        Intrinsics.checkNotNull(appOpenAd1);
        appOpenAd1.show(owner.activity);
    }

    public AppOpenLoadCallback(AppOpenAdManager appOpenAdManager) {
        this.owner = appOpenAdManager;
    }
}
