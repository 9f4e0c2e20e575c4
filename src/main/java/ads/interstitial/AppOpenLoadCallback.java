package ads.interstitial;

import java.util.Objects;

import app.util.Utils;

/**
 * Load callback for the splash app-open ad: shows it as soon as it loads, or moves on if loading
 * fails.
 */
public final class AppOpenLoadCallback extends d.k.b.b.a.u.a.a_2 {


    public final AppOpenAdManager owner;

    @Override
    public void a(d.k.b.b.a.m loadAdError) {
        g.h.a.a.f(loadAdError, "loadAdError");
        String message = "onAppOpenAdFailedToLoad : " + loadAdError.b;
        g.h.a.a.f(message, "message");
        // A failed load must still advance past the splash, or the user would be stuck there.
        this.owner.application.openNextScreen(owner.activity);
    }

    @Override
    public void b(Object o) {
        d.k.b.b.a.u.a ad = (d.k.b.b.a.u.a) o;
        g.h.a.a.f(ad, "ad");
        // The ad is stored first because the steps below read it back from the owner.
        this.owner.appOpenAd = ad;
        String message = Utils.newBuilderWith("onAppOpenAdLoaded : ").append(ad.a()).toString();
        g.h.a.a.f(message, "message");
        AppOpenAdManager appOpenAdManager = this.owner;
        Objects.requireNonNull(appOpenAdManager);
        String message2 = "Will show ad.";
        g.h.a.a.f(message2, "message");
        String message3 = "Suitable Place For Display AppOpen Ads";
        g.h.a.a.f(message3, "message");
        // The show callback must be attached before d shows the ad, or dismiss and error events
        // would not reach it and the next screen would never open.
        AppOpenShowCallback showCallback = new AppOpenShowCallback(appOpenAdManager);
        d.k.b.b.a.u.a appOpenAd = appOpenAdManager.appOpenAd;
        g.h.a.a.c(appOpenAd);
        appOpenAd.c(showCallback);
        d.k.b.b.a.u.a appOpenAd1 = appOpenAdManager.appOpenAd;
        g.h.a.a.c(appOpenAd1);
        appOpenAd1.d(owner.activity);
    }

    public AppOpenLoadCallback(AppOpenAdManager appOpenAdManager) {
        this.owner = appOpenAdManager;
    }
}
