/*
 * Switches the puzzle editor into background mode when its tab is clicked. onClick highlights only
 * the background icon and copies the puzzle view's layout, aspect ratio, corner radian and padding
 * into activity fields. It then resets the panels, turns off touch on the puzzle view and
 * refreshes the color panel. Last, it fills activity.backgroundItem to match how the current
 * background was set.
 */
package minebex.puzzle.listener;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.axion.textonphotoimage.R;
import com.minebex.activity.PuzzleViewActivity;

import minebex.puzzle.model.ScaleMode;
import app.puzzle.adapter.BackgroundAdapter;
import app.util.Utils;

public class BackgroundModeClickListener implements View.OnClickListener {
    public final PuzzleViewActivity activity;

    public BackgroundModeClickListener(PuzzleViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.scaleMode = ScaleMode.BACKGROUND;


        Utils.setPuzzleImage(activity, R.drawable.ic_collage_layouts_unselector, activity.layoutIcon);
        Utils.setPuzzleImage(activity, R.drawable.ic_collage_border_unselector, activity.borderIcon);
        Utils.setPuzzleImage(activity, R.drawable.ic_collage_ratio_unselector, activity.ratioIcon);
        Utils.setPuzzleImage(activity, R.drawable.ic_collage_change_background_selector, activity.backgroundIcon);

        // lastMode lives on the application object, so a value set earlier is kept; COLOR is only
        // the default when nothing has been set.
        if (activity.application.lastMode == null) {
            activity.application.lastMode = BackgroundAdapter.BackgroundMode.COLOR;
        }

        activity.puzzleLayout = activity.puzzleView.getPuzzleLayout();
        activity.aspectRatio = activity.puzzleView.getAspectRatio();
        activity.pieceRadian = activity.puzzleView.getPieceRadian();
        activity.piecePadding = activity.puzzleView.getPiecePadding();
        activity.layoutPager.scrollToPosition(0);
        activity.borderPager.scrollToPosition(0);
        activity.resetPanels();
        activity.puzzleView.setTouchEnable(false);
        activity.updateColorPanel();
        // The branches are tested in order. Mode 0 marks the item selectable and not from the
        // gallery. Mode 2, or a ColorDrawable under any mode other than 0, marks it from the
        // gallery and copies the drawable. A GradientDrawable under another mode copies the
        // drawable with both flags false. Any other case leaves backgroundItem as it was.
        if (activity.puzzleView.getBackgroundResourceMode() == 0) {
            activity.backgroundItem.selectable = true;
            activity.backgroundItem.fromGallery = false;
        } else if (activity.puzzleView.getBackgroundResourceMode() == 2 || activity.puzzleView.getBackground() instanceof ColorDrawable) {
            activity.backgroundItem.fromGallery = true;
            activity.backgroundItem.selectable = false;
            activity.backgroundItem.drawable = activity.puzzleView.getBackground();
        } else if (activity.puzzleView.getBackground() instanceof GradientDrawable) {
            activity.backgroundItem.fromGallery = false;
            activity.backgroundItem.selectable = false;
            activity.backgroundItem.drawable = activity.puzzleView.getBackground();
        }
    }
}
