/*
 * Keeps the root layout, two FrameLayouts and two CustomBanner views out of twenty-nine
 * constructor arguments. The bottom bar, action views, tabs, pager and GraphicOverlay are accepted
 * but not stored.
 */
package app.binding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calvaLia.CustomBanner;
import com.belnorio.overlay.GraphicOverlay;
import com.google.android.material.tabs.TabLayout;

public final class OverlayBinding {
    public final RelativeLayout root;
    public final FrameLayout leftFrame;
    public final FrameLayout rightFrame;
    public final CustomBanner firstBanner;
    public final CustomBanner secondBanner;

    public OverlayBinding(RelativeLayout root, Button btnContinue, ConstraintLayout clBottombar, CustomBanner secondaryBanner, CustomBanner bannerAndAds, ImageView ivArrow, ImageView ivBack1, ImageView ivImgRedo, ImageView ivImgUndo, ImageView ivSetting, ImageView ivShare, ImageView ivTick, ImageView ivTickImg, ImageView ivTop, RelativeLayout llMain, LinearLayout llTopTitle, LinearLayout llView, LinearLayout llbackgroundIc, LinearLayout llbottom, LinearLayout llbottomsubcatItm, LinearLayout llid, FrameLayout leftImageView, FrameLayout rightImageView, GraphicOverlay imgGraphicOverlay, AppCompatImageView overlayView, RelativeLayout primaryActionBar, RecyclerView primaryTabLayout, TabLayout tabBottomMain, ViewPager vpPathForbottombar) {
        this.root = root;
        // leftFrame and rightFrame come from the twenty-second and twenty-third parameters,
        // leftImageView and rightImageView, which are both typed FrameLayout.
        this.leftFrame = leftImageView;
        this.rightFrame = rightImageView;
        // The field order is the reverse of the names. firstBanner gets secondaryBanner, the
        // fourth parameter, and secondBanner gets bannerAndAds, the fifth. Code that picks a
        // banner by field name therefore gets the fourth argument first.
        this.firstBanner = secondaryBanner;
        this.secondBanner = bannerAndAds;
    }
}
