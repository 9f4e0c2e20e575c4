/*
 * Receives a loaded AdMob native ad, stores it in CustomBanner's static admobNativeAd and then
 * asks the banner to fill the container. The store comes first because the populate call is given
 * only the container, not the ad.
 */
package ads.interstitial;

import com.google.android.gms.ads.nativead.NativeAd;

import android.widget.FrameLayout;

import com.calvaLia.CustomBanner;

public final class BannerHolder implements NativeAd.OnNativeAdLoadedListener {

    public final FrameLayout container;
    public final CustomBanner banner;

    public BannerHolder(FrameLayout frameLayout, CustomBanner customBanner) {
        this.container = frameLayout;
        this.banner = customBanner;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        CustomBanner.admobNativeAd = nativeAd;
        this.banner.populateAdmobNativeView(this.container);
    }
}
