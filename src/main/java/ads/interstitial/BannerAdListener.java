/*
 * Listens to an AdMob banner for a CustomBanner and, on a load failure, can replace it with the
 * banner's own native-ad path through loadFbNative.
 */
package ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

import com.google.android.gms.ads.AdListener;

import java.util.Objects;

import android.util.Log;
import android.widget.FrameLayout;

import com.calvaLia.CustomBanner;

public final class BannerAdListener extends AdListener {

    public final FrameLayout container;
    public final CustomBanner banner;

    public BannerAdListener(CustomBanner customBanner, FrameLayout frameLayout) {
        this.banner = customBanner;
        this.container = frameLayout;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.d("TagFBAD", "Admob onAdFailedToLoad");
        String bannerTypeKey = this.banner.bannerTypeKey;

        // The fallback runs only when the type key is non-null and non-empty and its remote value
        // is exactly "7"; any other value leaves the container as it is.
        if (bannerTypeKey != null) {
            if (bannerTypeKey.length() > 0) {
                if (Objects.equals(this.banner.getRemoteValue(bannerTypeKey), "7")) {
                    // The old views are cleared before the replacement loads, so the container
                    // does not keep the failed banner.
                    this.container.removeAllViews();
                    this.banner.loadFbNative();
                }
            }
        }
    }

    @Override
    public void onAdImpression() {
        Log.d("TagFBAD", "onAdImpression");
        // Clears the shared static admobNativeAd once an impression is reported.
        CustomBanner.admobNativeAd = null;
    }


}
