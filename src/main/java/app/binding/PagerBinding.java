/*
 * Holds the root RelativeLayout and two CustomBanner views passed as its second and third
 * arguments. The back button, nested retry and progress bindings, action bar, TabLayout and
 * CustomViewPager are taken by the constructor but not kept.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calvaLia.CustomBanner;
import com.google.android.material.tabs.TabLayout;
import com.dorreto.view.CustomViewPager;

public final class PagerBinding {
    public final RelativeLayout root;
    public final CustomBanner firstBanner;
    public final CustomBanner secondBanner;

    public PagerBinding(RelativeLayout root, CustomBanner firstBanner, CustomBanner secondBanner, ImageView ivBack, RetryBinding retryBar, ProgressLayoutBinding progressBar, RelativeLayout rlActionbarBg, TabLayout tabLayout, CustomViewPager viewPager) {
        this.root = root;
        this.firstBanner = firstBanner;
        this.secondBanner = secondBanner;
    }
}
