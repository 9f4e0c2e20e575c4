package ads.interstitial;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;

/**
 * Closes the dialog if shown, prepares the manager, then shows the AdMob interstitial over the
 * manager's activity.
 */
public final class DismissAndRefreshRunnable implements Runnable {

    public final InterstitialAdManager owner;

    public DismissAndRefreshRunnable(InterstitialAdManager interstitialAdManager) {
        this.owner = interstitialAdManager;
    }

    @Override
    public final void run() {
        InterstitialAdManager manager = this.owner;
        Intrinsics.checkNotNullParameter(manager, "this$0");
        Dialog dialog = manager.loadingDialog;
        // Dismissal is skipped when the dialog is absent or already hidden, so running this twice
        // stays harmless.
        if (dialog != null) {
            Intrinsics.checkNotNull(dialog);
            if (dialog.isShowing()) {
                Dialog dialog1 = manager.loadingDialog;
                Intrinsics.checkNotNull(dialog1);
                dialog1.dismiss();
            }
        }
        manager.setAdmobShowCallbacks(false);
        InterstitialAd admobInterstitialAd = InterstitialAdManager.mobInterstitialAd;
        // Throws if the AdMob interstitial is not set, so post this only once it has loaded.
        Intrinsics.checkNotNull(admobInterstitialAd);
        admobInterstitialAd.show(manager.activity);
    }
}
