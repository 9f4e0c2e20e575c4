/*
 * Switches the puzzle editor into ratio mode. It highlights only the ratio icon, shows the ratio
 * list and hides the layout, border and background containers. It then copies the puzzle view's
 * layout, aspect ratio, corner radian and padding into activity fields and scrolls the layout and
 * border lists to their first item.
 */
package minebex.puzzle.listener;

import android.view.View;

import com.axion.textonphotoimage.R;
import com.minebex.activity.PuzzleViewActivity;

import minebex.puzzle.model.ScaleMode;
import app.util.Utils;

public class RatioModeClickListener implements View.OnClickListener {
    public final PuzzleViewActivity activity;

    public RatioModeClickListener(PuzzleViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.scaleMode = ScaleMode.RATIO;


        Utils.setPuzzleImage(activity, R.drawable.ic_collage_layouts_unselector, activity.layoutIcon);
        Utils.setPuzzleImage(activity, R.drawable.ic_collage_border_unselector, activity.borderIcon);
        Utils.setPuzzleImage(activity, R.drawable.ic_collage_ratio_selector, activity.ratioIcon);
        Utils.setPuzzleImage(activity, R.drawable.ic_collage_change_background_unselector, activity.backgroundIcon);

        // The panels are switched here directly. Unlike the other mode listeners, it does not call
        // resetPanels and does not change touch on the puzzle view.
        activity.ratioRecycler.setVisibility(View.VISIBLE);
        activity.layoutContainer.setVisibility(View.GONE);
        activity.borderContainer.setVisibility(View.GONE);
        activity.backgroundContainer.setVisibility(View.GONE);


        activity.puzzleLayout = activity.puzzleView.getPuzzleLayout();
        activity.aspectRatio = activity.puzzleView.getAspectRatio();
        activity.pieceRadian = activity.puzzleView.getPieceRadian();
        activity.piecePadding = activity.puzzleView.getPiecePadding();
        activity.layoutPager.scrollToPosition(0);
        activity.borderPager.scrollToPosition(0);

    }
}
