/*
 * Holds the root, two banners, an ImageView, a TabLayout and a CustomViewPager. The done button,
 * top layout, progress bar and empty-state layout are accepted but not stored.
 */
package app.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.calvaLia.CustomBanner;
import com.google.android.material.tabs.TabLayout;
import com.dorreto.view.CustomViewPager;

public final class TabPagerBinding {
    public final RelativeLayout root;
    public final CustomBanner firstBanner;
    public final CustomBanner secondBanner;
    public final ImageView image;
    public final TabLayout tabLayout;
    public final CustomViewPager viewPager;

    public TabPagerBinding(RelativeLayout root, Button btnDone, CustomBanner firstBanner, CustomBanner secondBanner, ImageView img, LinearLayout linearTopPuzzle, ProgressBar progressBar, RelativeLayout rlNoLayout, TabLayout tabLayout, CustomViewPager viewPagerPuzzle) {
        this.root = root;
        this.firstBanner = firstBanner;
        this.secondBanner = secondBanner;
        // image is the img argument, the fifth parameter. The ImageView directly follows the two
        // banners in the argument order.
        this.image = img;
        this.tabLayout = tabLayout;
        // viewPager is the last parameter, viewPagerPuzzle. A TabLayout and a pager are kept
        // together, and each is set once here and is final.
        this.viewPager = viewPagerPuzzle;
    }
}
