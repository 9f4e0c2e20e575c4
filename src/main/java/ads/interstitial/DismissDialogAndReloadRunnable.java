package ads.interstitial;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import kotlin.jvm.internal.Intrinsics;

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
        Intrinsics.checkNotNullParameter(manager, "this$0");
        Dialog dialog = manager.loadingDialog;
        // Throws if the dialog is null, so post this only while the manager holds a dialog.
        Intrinsics.checkNotNull(dialog);
        dialog.dismiss();
        manager.setAdmobShowCallbacks(true);
        InterstitialAd admobInterstitialAd = InterstitialAdManager.mobInterstitialAd;
        Intrinsics.checkNotNull(admobInterstitialAd);
        admobInterstitialAd.show(manager.activity);
    }
}
