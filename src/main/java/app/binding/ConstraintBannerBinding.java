/*
 * Wraps a ConstraintLayout root with two CustomBanner views and one ImageView, all supplied by the
 * caller. The constructor also accepts nested RetryBinding and ProgressLayoutBinding objects, a
 * RelativeLayout, tabs and a ViewPager, but does not store them. Code that needs those views has
 * to find them under root itself.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.calvaLia.CustomBanner;
import com.google.android.material.tabs.TabLayout;

public final class ConstraintBannerBinding {
    public final ConstraintLayout root;
    public final CustomBanner firstBanner;
    public final CustomBanner secondBanner;
    public final ImageView image;

    public ConstraintBannerBinding(ConstraintLayout root, CustomBanner firstBanner, CustomBanner secondBanner, ImageView image, RetryBinding retryBar, ProgressLayoutBinding progressBar, RelativeLayout rl, TabLayout tabs, ViewPager viewPager) {
        this.root = root;
        this.firstBanner = firstBanner;
        this.secondBanner = secondBanner;
        this.image = image;
    }
}
