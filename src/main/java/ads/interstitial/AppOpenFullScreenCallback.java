package ads.interstitial;

import com.calvaLia.AppOpenManager;

/**
 * Keeps the shared isShowingAd flag in step with the app-open ad's full-screen lifecycle.
 */
public final class AppOpenFullScreenCallback extends d.k.b.b.a.l {

    public final AppOpenManager appOpenManager;

    public AppOpenFullScreenCallback(AppOpenManager appOpenManager2) {
        this.appOpenManager = appOpenManager2;
    }

    @Override
    public void a() {
        // After dismissal the used ad is dropped and a fresh one fetched, so the next open always
        // has a new ad.
        this.appOpenManager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        this.appOpenManager.fetchAd();
    }

    @Override
    public void b(d.k.b.b.a.a adError) {
        g.h.a.a.f(adError, "adError");
    }

    @Override
    public void c() {
        // Set on show and cleared on dismiss; a failed show leaves the flag untouched.
        AppOpenManager.isShowingAd = true;
    }
}
