package ads.interstitial;

import android.util.Log;
import android.widget.FrameLayout;

import com.calvaLia.CustomBanner;

/**
 * Listens to the AdMob banner and falls back to the Facebook native ad on failure when the
 * banner's remote value is "7".
 */
public final class BannerAdListener extends d.k.b.b.a.c_2 {

    public final FrameLayout container;
    public final CustomBanner banner;

    public BannerAdListener(CustomBanner customBanner, FrameLayout frameLayout) {
        this.banner = customBanner;
        this.container = frameLayout;
    }

    @Override
    public void c(d.k.b.b.a.m loadAdError) {
        g.h.a.a.f(loadAdError, "loadAdError");
        Log.d("TagFBAD", "Admob onAdFailedToLoad");
        String str = this.banner.bannerTypeKey;

        // A null or empty key means no fallback is set up, so the failure is ignored.
        if (str != null) {
            g.h.a.a.c(str);
            if (str.length() > 0) {
                CustomBanner banner2 = this.banner;
                String str2 = banner2.bannerTypeKey;
                g.h.a.a.c(str2);
                if (g.h.a.a.a(banner2.getRemoteValue(str2), "7")) {
                    FrameLayout frameLayout = this.container;
                    g.h.a.a.c(frameLayout);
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
    public void d() {
        Log.d("TagFBAD", "onAdImpression");
        // The native ad is cleared once its impression is recorded, so it is not shown a second
        // time.
        CustomBanner.admobNativeAd = null;
    }


}
