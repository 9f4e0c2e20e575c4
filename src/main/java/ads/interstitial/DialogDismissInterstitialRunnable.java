/*
 * Closes the owner's loading dialog only when it exists and is still showing, so a dialog that was
 * never created or is already closed is skipped. It then shows the static fbInterstitialAd.
 */
package ads.interstitial;

import android.app.Dialog;

public final class DialogDismissInterstitialRunnable implements Runnable {

    public final InterstitialAdManager owner;

    public DialogDismissInterstitialRunnable(InterstitialAdManager interstitialAdManager) {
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
        InterstitialAdManager.fbInterstitialAd.show();
    }
}
