package app.binding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.calvaLia.CustomBanner;
import com.google.android.material.tabs.TabLayout;
import com.dorreto.util.MaskableFrameLayout;
import com.dorreto.view.CustomViewPager;

public final class EditorBinding {
    public final RelativeLayout root;
    public final FrameLayout leftFrame;
    public final FrameLayout rightFrame;
    public final CustomBanner firstBanner;
    public final CustomBanner secondBanner;

    /**
     * Of dozens of parameters, five are kept. firstBanner is secondaryBanner, secondBanner is
     * bannerAndAds, leftFrame is leftImageview and rightFrame is flImageView. Field names
     * therefore do not match parameter positions, so check the mapping before reordering
     * arguments. Everything else, including the nested retry and progress bindings, is discarded.
     */
    public EditorBinding(RelativeLayout root, Button btnContinue, ConstraintLayout clBottombar, ConstraintLayout clOverlay, CustomBanner secondaryBanner, CustomBanner bannerAndAds, FrameLayout leftImageview, FrameLayout flImageView, ImageView imageFront, ImageView ivArrow, ImageView ivBack1, ImageView ivCloseBottom, ImageView ivCloseNew, ImageView ivDeleteImg, ImageView ivFlipImg, ImageView ivImgRedo, ImageView ivImgUndo, ImageView ivSetting, ImageView ivShare, ImageView ivTick, ImageView ivTickImg, ImageView imageView1, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, LinearLayout llBottom, LinearLayout llList, LinearLayout llON, LinearLayout llReset, LinearLayout llView, LinearLayout llbackgroundIc, LinearLayout llbottom, LinearLayout llbottomsubcatItm, LinearLayout llid, LinearLayout llobject, RelativeLayout primaryActionBar, LinearLayout primaryTabLayout, LinearLayout progress, RetryBinding retryBinding, MaskableFrameLayout saveProgress, ProgressLayoutBinding saveProgressBar, RelativeLayout transparentMain, RelativeLayout textFunctionView, ConstraintLayout cl_bottomBar, RelativeLayout rlMage, RelativeLayout rlMageColor, RelativeLayout rlOnMain, RelativeLayout rlOpacity, RelativeLayout rlResetMain, RelativeLayout rl_effectlay, RelativeLayout rl_textshadowAlign, RecyclerView rvFrame, RecyclerView rvMainCategoryItem, AppCompatSeekBar seekbarOpacity, TabLayout tabBottomMain, TextView textOpacity, CustomViewPager vpPathForbottombar) {
        this.root = root;
        this.firstBanner = secondaryBanner;
        this.secondBanner = bannerAndAds;
        this.leftFrame = leftImageview;
        this.rightFrame = flImageView;
    }
}
