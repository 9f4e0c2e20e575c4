/*
 * Listens to a com.facebook.ads native ad load for a CustomBanner. A successful load fills the
 * container. An error clears the static fbNativeAd and may switch to an AdMob native ad. The
 * remaining callbacks only log under "TagFBAD" or do nothing.
 */
package ads.interstitial;

import java.util.Objects;

import android.util.Log;
import android.widget.FrameLayout;

import com.calvaLia.CustomBanner;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

public final class NativeBannerAdListener implements NativeAdListener {

    public final FrameLayout container;


    public final CustomBanner banner;

    public NativeBannerAdListener(CustomBanner customBanner, FrameLayout frameLayout) {
        this.banner = customBanner;
        this.container = frameLayout;
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d("TagFBAD", "onAdLoaded->");
        // With no container there is nothing to fill, so the loaded ad goes unused.
        if (this.container != null) {
            this.banner.populateFbNativeView(this.container);
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.d("TagFBAD", "onError->" + adError.getErrorMessage());
        CustomBanner.fbNativeAd = null;
        String bannerTypeKey = this.banner.bannerTypeKey;
        // A null type key throws NullPointerException here, before any fallback.
        Objects.requireNonNull(bannerTypeKey);
        // Only the remote value "8" empties the container and starts the AdMob native load; any
        // other value leaves the failed view as it is.
        if (Objects.equals(this.banner.getRemoteValue(bannerTypeKey), "8")) {
            this.container.removeAllViews();
            this.banner.loadAdmobNative();
        }
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d("TagFBAD", "onLoggingImpression->");
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        Log.d("TagFBAD", "onMediaDownloaded");

    }
}
