package ads.interstitial;

import android.widget.FrameLayout;

import com.calvaLia.CustomBanner;

/**
 * Holds the container a banner renders into together with the banner itself.
 */
public final class BannerHolder implements d.k.b.b.a.c0.b_2.c_2 {

    public final FrameLayout container;
    public final CustomBanner banner;

    public BannerHolder(FrameLayout frameLayout, CustomBanner customBanner) {
        this.container = frameLayout;
        this.banner = customBanner;
    }
}
