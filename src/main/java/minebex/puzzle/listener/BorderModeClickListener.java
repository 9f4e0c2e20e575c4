/*
 * Switches the puzzle editor into border mode. It highlights only the border icon and copies the
 * puzzle view's layout, aspect ratio, corner radian and padding into the activity. It then scrolls
 * the layout and border lists to their first item, resets the panels and turns off touch on the
 * puzzle view.
 */
package minebex.puzzle.listener;

import android.view.View;

import com.axion.textonphotoimage.R;
import com.minebex.activity.PuzzleViewActivity;

import minebex.puzzle.model.ScaleMode;
import app.util.Utils;

public class BorderModeClickListener implements View.OnClickListener {
    public final PuzzleViewActivity activity;

    public BorderModeClickListener(PuzzleViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.scaleMode = ScaleMode.BORDER;

        Utils.setPuzzleImage(activity, R.drawable.ic_collage_layouts_unselector, activity.layoutIcon);
        Utils.setPuzzleImage(activity, R.drawable.ic_collage_border_selector, activity.borderIcon);
        Utils.setPuzzleImage(activity, R.drawable.ic_collage_ratio_unselector, activity.ratioIcon);
        Utils.setPuzzleImage(activity, R.drawable.ic_collage_change_background_unselector, activity.backgroundIcon);

        // These activity fields are refreshed from the puzzle view on every switch, so they match
        // the view as it was at the click.
        activity.puzzleLayout = activity.puzzleView.getPuzzleLayout();
        activity.aspectRatio = activity.puzzleView.getAspectRatio();
        activity.pieceRadian = activity.puzzleView.getPieceRadian();
        activity.piecePadding = activity.puzzleView.getPiecePadding();
        activity.layoutPager.scrollToPosition(0);
        activity.borderPager.scrollToPosition(0);
        activity.resetPanels();
        activity.puzzleView.setTouchEnable(false);
    }
}
