/*
 * Holds references to a screen's root RelativeLayout and two CustomBanner views, all passed in by
 * the caller. The constructor takes eight views but keeps only these three; the background images,
 * RecyclerView and splash layouts are dropped.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.calvaLia.CustomBanner;

public final class BannerLayoutBinding {
    public final RelativeLayout root;
    public final CustomBanner firstBanner;
    public final CustomBanner secondBanner;

    public BannerLayoutBinding(RelativeLayout root, CustomBanner firstBanner, CustomBanner secondBanner, ImageView bannerBg1, ImageView bannerBg2, RecyclerView rvAdsConfig, RelativeLayout splashContainer, RelativeLayout splashBackground) {
        this.root = root;
        this.firstBanner = firstBanner;
        this.secondBanner = secondBanner;
    }
}
