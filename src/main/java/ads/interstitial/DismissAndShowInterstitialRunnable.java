/*
 * Dismisses the owner's loading dialog and then shows the static fbInterstitialAd. It checks
 * neither null nor isShowing, so loadingDialog must be set when this runs.
 */
package ads.interstitial;

import android.app.Dialog;

public final class DismissAndShowInterstitialRunnable implements Runnable {

    public final InterstitialAdManager owner;

    public DismissAndShowInterstitialRunnable(InterstitialAdManager interstitialAdManager) {
        this.owner = interstitialAdManager;
    }

    @Override
    public final void run() {
        InterstitialAdManager manager = this.owner;
        Dialog dialog = manager.loadingDialog;
        dialog.dismiss();
        InterstitialAdManager.fbInterstitialAd.show();
    }
}
