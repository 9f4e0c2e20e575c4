package app.listeners;

import ads.interstitial.AdController;

import com.dorreto.Activity.SplashActivity;

/**
 * The splash screen's ad callbacks: a loaded ad is shown, and a closed or missing one opens the
 * next screen.
 */
public final class SplashAdListener implements AdController {
    public final SplashActivity activity;

    public SplashAdListener(SplashActivity activity) {
        this.activity = activity;
    }

    /**
     * Both load and dismiss open the next screen, and only show keeps the splash screen up.
     */
    @Override
    public void load() {
        activity.openNextScreen();
    }

    @Override
    public void show() {
        // Shows the splash activity's own interstitial.
        activity.interstitialAd.showInterstitial();
    }

    @Override
    public void dismiss() {
        activity.openNextScreen();
    }
}
