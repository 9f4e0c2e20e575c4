package ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

import com.google.android.gms.ads.AdListener;

import kotlin.jvm.internal.Intrinsics;

import android.util.Log;
import android.widget.FrameLayout;

import com.calvaLia.CustomBanner;

/**
 * Listens to the AdMob banner and falls back to the Facebook native ad on failure when the
 * banner's remote value is "7".
 */
public final class BannerAdListener extends AdListener {

    public final FrameLayout container;
    public final CustomBanner banner;

    public BannerAdListener(CustomBanner customBanner, FrameLayout frameLayout) {
        this.banner = customBanner;
        this.container = frameLayout;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Intrinsics.checkNotNullParameter(loadAdError, "loadAdError");
        Log.d("TagFBAD", "Admob onAdFailedToLoad");
        String str = this.banner.bannerTypeKey;

        // A null or empty key means no fallback is set up, so the failure is ignored.
        if (str != null) {
            Intrinsics.checkNotNull(str);
            if (str.length() > 0) {
                CustomBanner banner2 = this.banner;
                String str2 = banner2.bannerTypeKey;
                Intrinsics.checkNotNull(str2);
                if (Intrinsics.areEqual(banner2.getRemoteValue(str2), "7")) {
                    FrameLayout frameLayout = this.container;
                    Intrinsics.checkNotNull(frameLayout);
                    // Old views are cleared before the fallback ad fills the same container.
                    frameLayout.removeAllViews();
                    this.banner.loadFbNative();
                    return;
                }
                return;
            }
            return;
        }
    }

    @Override
    public void onAdImpression() {
        Log.d("TagFBAD", "onAdImpression");
        // The native ad is cleared once its impression is recorded, so it is not shown a second
        // time.
        CustomBanner.admobNativeAd = null;
    }


}
