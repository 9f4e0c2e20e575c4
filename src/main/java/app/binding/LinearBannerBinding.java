/*
 * Keeps a LinearLayout root and two CustomBanner views out of a constructor taking twenty-six
 * views. The save, share and undo buttons, the image and brush views, the seek bars and the text
 * views are all accepted and then discarded, so the binding serves only as a holder for the root
 * and the banners.
 */
package app.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calvaLia.CustomBanner;
import com.dorreto.view.BrushView;
import com.dorreto.view.TouchImageView;

public final class LinearBannerBinding {
    public final LinearLayout root;
    public final CustomBanner firstBanner;
    public final CustomBanner secondBanner;

    public LinearBannerBinding(LinearLayout root, ImageView adBackBtn, ImageView adSwapBtn, ImageView ivSave, ImageView ivShare, ImageView ivUndo, RelativeLayout rlImageMain, TouchImageView adImage, BrushView drawingView, Button btnBack, CustomBanner firstBanner, CustomBanner secondBanner, ImageView intentAds, LinearLayout llAdsLayout, LinearLayout llTocuhoutlineseekbar, LinearLayout llToplay, SeekBar opacitySeekBar, ProgressBar pbBar, RelativeLayout rlParent, LinearLayout rvSticker, SeekBar seekBar1, LinearLayout seekbarStrok, TextView strokeValue, TextView textTitle, TextView toptext, LinearLayout topview, SeekBar touchEraserSeekbar) {
        this.root = root;
        // The banners are the eleventh and twelfth arguments, after root, eight image and layout
        // views, and btnBack. Inserting a parameter before them shifts which views land in these
        // fields.
        this.firstBanner = firstBanner;
        this.secondBanner = secondBanner;
    }
}
