package ads.interstitial;

import android.app.Dialog;

import com.facebook.ads.InterstitialAd;

/**
 * Closes the manager's dialog if it is up, then shows the loaded Facebook interstitial.
 */
public final class DialogDismissInterstitialRunnable implements Runnable {

    public final InterstitialAdManager owner;

    public DialogDismissInterstitialRunnable(InterstitialAdManager interstitialAdManager) {
        this.owner = interstitialAdManager;
    }

    @Override
    public final void run() {
        InterstitialAdManager manager = this.owner;
        g.h.a.a.f(manager, "this$0");
        Dialog dialog = manager.dialog;
        // The dialog may never have been created, so the null check keeps dismissal optional; a
        // dialog already closed is left alone.
        if (dialog != null) {
            g.h.a.a.c(dialog);
            if (dialog.isShowing()) {
                Dialog dialog1 = manager.dialog;
                g.h.a.a.c(dialog1);
                dialog1.dismiss();
            }
        }
        InterstitialAd interstitialAd = InterstitialAdManager.fbInterstitialAd;
        // Throws if no Facebook interstitial has been stored, so this runs only after one is
        // loaded.
        g.h.a.a.c(interstitialAd);
        interstitialAd.show();
    }
}
