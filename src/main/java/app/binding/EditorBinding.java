/*
 * Holds the editor screen's root layout, two FrameLayouts and two CustomBanner views, picked out
 * of a long constructor argument list. The object only stores references; it does no lookup or
 * inflation. The caller must build every view first and pass each one in the exact declared order.
 */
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
    /**
     * Final and assigned once in the constructor. It holds whatever FrameLayout sits in the
     * seventh argument position, including null, because the constructor does no checks.
     */
    public final FrameLayout leftFrame;
    /**
     * Final and set once from the eighth argument, which directly follows the one stored in
     * leftFrame. Swapping those two arguments would silently swap the fields.
     */
    public final FrameLayout rightFrame;
    /**
     * Set from the fifth constructor argument. It is declared before secondBanner but is assigned
     * from a different-named parameter, so the declaration order of the fields does not follow the
     * parameter names.
     */
    public final CustomBanner firstBanner;
    /**
     * Set from the sixth argument. Like every field here it is final, so the stored view cannot be
     * replaced once the binding exists.
     */
    public final CustomBanner secondBanner;

    /**
     * Of dozens of parameters, five are kept. firstBanner is customBottomBanner, secondBanner is
     * customTopBanner, leftFrame is frameContainerEditor and rightFrame is frameRootSticker. Field names
     * therefore do not match parameter positions, so check the mapping before reordering
     * arguments. Everything else, including the nested retry and progress bindings, is discarded.
     */
    public EditorBinding(RelativeLayout root, Button btnDone, ConstraintLayout constraintLayer, ConstraintLayout constraintRvLayer, CustomBanner customBottomBanner, CustomBanner customTopBanner, FrameLayout frameContainerEditor, FrameLayout frameRootSticker, ImageView ivAddBackground, ImageView ivAddEffects, ImageView ivAddOverlay, ImageView ivAddSticker, ImageView ivAddText, ImageView ivBackEditText, ImageView ivBackground, ImageView ivEffectClose, ImageView ivFontStyle, ImageView ivFrameBg, ImageView ivLayerClose, ImageView ivLayerOpen, ImageView ivOverlayClose, ImageView ivTextColor, ImageView ivTextPatteren, ImageView ivTextShadow, ImageView ivTextThreeDD, ImageView ivTrans, LinearLayout linBg, LinearLayout linEffects, LinearLayout linOverlay, LinearLayout linSticker, LinearLayout linTE3D, LinearLayout linTEColor, LinearLayout linTEFont, LinearLayout linTEPattern, LinearLayout linTEShadow, LinearLayout linText, RelativeLayout llContainer, LinearLayout llTextEditor, LinearLayout llimageEditorOption, RetryBinding noInternetBinding, MaskableFrameLayout pipOverlay, ProgressLayoutBinding progressBinding, RelativeLayout relOverlayData, RelativeLayout rlAllEditOption, ConstraintLayout rlCenter, RelativeLayout rlEffectList, RelativeLayout rlHeaderEditText, RelativeLayout rlManImageEdit, RelativeLayout rlOpacity, RelativeLayout rlOverlays, RelativeLayout rlTitleEffect, RelativeLayout rlTitleOverlay, RecyclerView rvEffects, RecyclerView rvLayerView, AppCompatSeekBar sbSeek, TabLayout tabOverlayFrame, TextView tvChangeOpacity, CustomViewPager viewPagerFrameOverlay) {
        this.root = root;
        this.firstBanner = customBottomBanner;
        this.secondBanner = customTopBanner;
        this.leftFrame = frameContainerEditor;
        this.rightFrame = frameRootSticker;
    }
}
