/*
 * Switches the puzzle editor into layout mode. It highlights only the layout icon and copies the
 * puzzle view's layout, aspect ratio, corner radian and padding into activity fields. It then
 * scrolls the layout and border lists to their first item, calls resetLayoutPanels and turns off
 * touch on the puzzle view.
 */
package minebex.puzzle.listener;

import android.view.View;

import com.axion.textonphotoimage.R;
import com.minebex.activity.PuzzleViewActivity;

import minebex.puzzle.model.ScaleMode;
import app.util.Utils;

public class LayoutModeClickListener implements View.OnClickListener {
    public final PuzzleViewActivity activity;

    public LayoutModeClickListener(PuzzleViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.scaleMode = ScaleMode.LAYOUT;

           Utils.setPuzzleImage(activity, R.drawable.ic_collage_layouts_selector, activity.layoutIcon);
           Utils.setPuzzleImage(activity, R.drawable.ic_collage_border_unselector, activity.borderIcon);
           Utils.setPuzzleImage(activity, R.drawable.ic_collage_ratio_unselector, activity.ratioIcon);
           Utils.setPuzzleImage(activity, R.drawable.ic_collage_change_background_unselector, activity.backgroundIcon);




        activity.puzzleLayout = activity.puzzleView.getPuzzleLayout();
        activity.aspectRatio = activity.puzzleView.getAspectRatio();
        activity.pieceRadian = activity.puzzleView.getPieceRadian();
        activity.piecePadding = activity.puzzleView.getPiecePadding();
        activity.layoutPager.scrollToPosition(0);
        activity.borderPager.scrollToPosition(0);
        // Unlike the border and background listeners, this listener calls resetLayoutPanels
        // instead of resetPanels.
        activity.resetLayoutPanels();
        activity.puzzleView.setTouchEnable(false);
    }
}
