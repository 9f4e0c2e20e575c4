package ads.interstitial;

import android.app.Dialog;

/**
 * Closes the dialog if shown, prepares the manager, then shows the AdMob interstitial over the
 * manager's activity.
 */
public final class ReloadAfterDialogRunnable implements Runnable {

    public final InterstitialAdManager owner;

    public ReloadAfterDialogRunnable(InterstitialAdManager interstitialAdManager) {
        this.owner = interstitialAdManager;
    }

    @Override
    public final void run() {
        InterstitialAdManager manager = this.owner;
        g.h.a.a.f(manager, "this$0");
        Dialog dialog = manager.dialog;
        // Dismissal is skipped when the dialog is absent or already hidden, so running this twice
        // stays harmless.
        if (dialog != null) {
            g.h.a.a.c(dialog);
            if (dialog.isShowing()) {
                Dialog dialog1 = manager.dialog;
                g.h.a.a.c(dialog1);
                dialog1.dismiss();
            }
        }
        manager.prepareToShow(false);
        d.k.b.b.a.a0.a admobInterstitialAd = InterstitialAdManager.admobInterstitialAd;
        // Throws if the AdMob interstitial is not set, so post this only once it has loaded.
        g.h.a.a.c(admobInterstitialAd);
        admobInterstitialAd.d(manager.activity);
    }
}
