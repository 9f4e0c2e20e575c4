package ads.interstitial;

import android.app.Dialog;

/**
 * Unlike the other runnables, this one requires the dialog to exist and passes true to
 * prepareToShow.
 */
public final class DismissDialogAndReloadRunnable implements Runnable {

    public final InterstitialAdManager owner;

    public DismissDialogAndReloadRunnable(InterstitialAdManager interstitialAdManager) {
        this.owner = interstitialAdManager;
    }

    @Override
    public final void run() {
        InterstitialAdManager manager = this.owner;
        g.h.a.a.f(manager, "this$0");
        Dialog dialog = manager.dialog;
        // Throws if the dialog is null, so post this only while the manager holds a dialog.
        g.h.a.a.c(dialog);
        dialog.dismiss();
        manager.prepareToShow(true);
        d.k.b.b.a.a0.a admobInterstitialAd = InterstitialAdManager.admobInterstitialAd;
        g.h.a.a.c(admobInterstitialAd);
        admobInterstitialAd.d(manager.activity);
    }
}
