package ads.interstitial;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;

import com.facebook.ads.InterstitialAd;

/**
 * Requires the dialog to exist; it is dismissed without a showing check before the Facebook
 * interstitial is shown.
 */
public final class DismissAndShowInterstitialRunnable implements Runnable {

    public final InterstitialAdManager owner;

    public DismissAndShowInterstitialRunnable(InterstitialAdManager interstitialAdManager) {
        this.owner = interstitialAdManager;
    }

    @Override
    public final void run() {
        InterstitialAdManager manager = this.owner;
        Intrinsics.checkNotNullParameter(manager, "this$0");
        Dialog dialog = manager.loadingDialog;
        // Throws if the dialog is null, so this must run only after the dialog has been created.
        Intrinsics.checkNotNull(dialog);
        dialog.dismiss();
        InterstitialAd interstitialAd = InterstitialAdManager.fbInterstitialAd;
        // Throws if the Facebook interstitial has not been stored yet.
        Intrinsics.checkNotNull(interstitialAd);
        interstitialAd.show();
    }
}
