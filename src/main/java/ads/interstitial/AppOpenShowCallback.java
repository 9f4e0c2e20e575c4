/*
 * Full-screen callback for the splash app-open ad. After a dismissal, which also drops the held
 * ad, or after a failure to show, it opens the next screen, so navigation continues in both cases.
 */
package ads.interstitial;

import com.google.android.gms.ads.FullScreenContentCallback;

import com.google.android.gms.ads.AdError;

public final class AppOpenShowCallback extends FullScreenContentCallback {

    public final AppOpenAdManager owner;

    public AppOpenShowCallback(AppOpenAdManager appOpenAdManager) {
        this.owner = appOpenAdManager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        this.owner.appOpenAd = null;
        this.owner.application.openNextScreen(owner.activity);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        this.owner.application.openNextScreen(owner.activity);
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }
}
