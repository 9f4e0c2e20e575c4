package ads.interstitial;

import android.app.Dialog;

/**
 * Unlike the other runnables, this one requires the dialog to exist and passes true to
 * setAdmobShowCallbacks.
 */
public final class DismissDialogAndShowAdmobRunnable implements Runnable {

    public final InterstitialAdManager owner;

    public DismissDialogAndShowAdmobRunnable(InterstitialAdManager interstitialAdManager) {
        this.owner = interstitialAdManager;
    }

    @Override
    public final void run() {
        InterstitialAdManager manager = this.owner;
        // The dialog and the ad are read at run time, not at construction.
        Dialog dialog = manager.loadingDialog;
        // Throws if the dialog is null, so post this only while the manager holds a dialog.
        dialog.dismiss();
        // Runs after the dismissal and before show, with true instead of false.
        manager.setAdmobShowCallbacks(true);
        InterstitialAdManager.mobInterstitialAd.show(manager.activity);
    }
}
