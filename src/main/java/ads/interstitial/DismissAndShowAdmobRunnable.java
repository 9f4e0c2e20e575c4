/*
 * Closes the manager's loading dialog if it exists and is showing. It then calls
 * setAdmobShowCallbacks(false) and, only after that, shows the static mobInterstitialAd on the
 * manager's activity.
 */
package ads.interstitial;

import android.app.Dialog;

public final class DismissAndShowAdmobRunnable implements Runnable {

    public final InterstitialAdManager owner;

    public DismissAndShowAdmobRunnable(InterstitialAdManager interstitialAdManager) {
        this.owner = interstitialAdManager;
    }

    @Override
    public final void run() {
        InterstitialAdManager manager = this.owner;
        Dialog dialog = manager.loadingDialog;
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        manager.setAdmobShowCallbacks(false);
        InterstitialAdManager.mobInterstitialAd.show(manager.activity);
    }
}
