/*
 * Holds the puzzle screen's root, two CustomBanner views and three plain View references out of
 * sixty-one constructor arguments. The buttons, image views, layouts, PuzzleView, RecyclerViews,
 * seek bars and text views are accepted and discarded.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvaLia.CustomBanner;
import com.minebex.features.puzzle.PuzzleView;

public final class PuzzleBinding {
    public final RelativeLayout root;
    public final CustomBanner firstBanner;
    public final CustomBanner secondBanner;
    /**
     * firstView, secondView and thirdView are filled from three consecutive View parameters near
     * the end of the list: viewBackgroundBase, viewBkTransparencyCheckered and
     * viewDecorImgCheckered.
     */
    public final View firstView;
    public final View secondView;
    public final View thirdView;

    public PuzzleBinding(RelativeLayout root, Button btnDone, CustomBanner firstBanner, CustomBanner secondBanner, ImageView imageBlures, ImageView ivBlur1, ImageView ivBlur2, ImageView ivBlur3, ImageView ivChangeCenter, ImageView ivChangeCircle, ImageView ivChangeInsideAll, ImageView ivChangeInsideBottom, ImageView ivChangeInsideLeft, ImageView ivChangeInsideRight, ImageView ivChangeInsideTop, ImageView ivChangeSquare, ImageView ivChangeType, ImageView ivCloseNew, LinearLayout llBottom, LinearLayout ll_bubble, LinearLayout ll_p, LinearLayout ll_qua, LinearLayout ll_t, LinearLayout ll_w, LinearLayout ll_w_p, LinearLayout llblursorsetting, LinearLayout llonpuzLayout, RelativeLayout primaryActionBar, ProgressBar progress, RelativeLayout progressPerview, PuzzleView puzzleView, RelativeLayout rlBackgroundDecorImg, RelativeLayout rlBlur, RelativeLayout rlBlur1, RelativeLayout rlBlur2, RelativeLayout rlBlur3, RelativeLayout rlBottomMainNew, RelativeLayout rlBubble, RelativeLayout rlMargin, RelativeLayout rlRadius, RelativeLayout rlShadow, RelativeLayout rlSquare, RelativeLayout rlTransparencyBtn, RelativeLayout rlTypeLayout, RecyclerView rvBackgroundImages, RecyclerView rvLayout, RecyclerView rvLayoutBackgroundImg, RecyclerView rvLayoutFrame, RecyclerView rvLayoutShape, SeekBar sbBorder, SeekBar sbRadius, TextView textColor, TextView textImage, TextView textMargin, TextView textRadius, TextView textShadow, View viewBackgroundBase, View viewBkTransparencyCheckered, View viewDecorImgCheckered, RelativeLayout viewPager) {
        this.root = root;
        this.firstBanner = firstBanner;
        this.secondBanner = secondBanner;
        // The three View parameters come right before the final one, viewPager, which is typed
        // RelativeLayout and is not stored. Adding a View parameter after them would not shift
        // these fields, but inserting one before them would change which views they hold.
        this.firstView = viewBackgroundBase;
        this.secondView = viewBkTransparencyCheckered;
        this.thirdView = viewDecorImgCheckered;
    }
}
