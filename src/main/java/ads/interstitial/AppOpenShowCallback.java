package ads.interstitial;

/**
 * Opens the next screen whether the app-open ad is closed or fails to show, so the splash never
 * stalls.
 */
public final class AppOpenShowCallback extends d.k.b.b.a.l {

    public final AppOpenAdManager owner;

    public AppOpenShowCallback(AppOpenAdManager appOpenAdManager) {
        this.owner = appOpenAdManager;
    }

    @Override
    public void a() {
        // Dropping the ad after dismissal keeps a shown ad from being reused.
        this.owner.appOpenAd = null;
        this.owner.application.openNextScreen(owner.activity);
    }

    @Override
    public void b(d.k.b.b.a.a adError) {
        g.h.a.a.f(adError, "adError");
        this.owner.application.openNextScreen(owner.activity);
    }

    @Override
    public void c() {
    }
}
