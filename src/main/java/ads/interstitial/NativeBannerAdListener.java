package ads.interstitial;

import kotlin.jvm.internal.Intrinsics;

import android.util.Log;
import android.widget.FrameLayout;

import com.calvaLia.CustomBanner;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

/**
 * Listens to the Facebook native ad, rendering it into the container and falling back to AdMob
 * native on error.
 */
public final class NativeBannerAdListener implements NativeAdListener {

    public final FrameLayout container;


    public final CustomBanner banner;

    public NativeBannerAdListener(CustomBanner customBanner, FrameLayout frameLayout) {
        this.banner = customBanner;
        this.container = frameLayout;
    }

    @Override
    public void onAdClicked(Ad ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        Log.d("TagFBAD", "onAdLoaded->");
        FrameLayout frameLayout = this.container;
        // A null container means nowhere to render, so the loaded ad is left unused.
        if (frameLayout != null) {
            CustomBanner customBanner = this.banner;
            customBanner.populateFbNativeView(frameLayout);
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        Intrinsics.checkNotNullParameter(adError, "adError");
        Log.d("TagFBAD", "onError->" + adError.getErrorMessage());
        // The failed ad is cleared before any fallback, so it is never rendered later.
        CustomBanner.fbNativeAd = null;
        CustomBanner customBanner = this.banner;
        String str = customBanner.bannerTypeKey;
        // Throws if the banner's key is null, unlike the AdMob listener, which checks for null
        // first.
        Intrinsics.checkNotNull(str);
        // Only a remote value of "8" switches to the AdMob native ad; other values leave the
        // container as it is.
        if (Intrinsics.areEqual(customBanner.getRemoteValue(str), "8")) {
            FrameLayout frameLayout = this.container;
            Intrinsics.checkNotNull(frameLayout);
            frameLayout.removeAllViews();
            this.banner.loadAdmobNative();
            return;
        }
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        Log.d("TagFBAD", "onLoggingImpression->");
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        Log.d("TagFBAD", "onMediaDownloaded");

    }
}
