/*
 * Handles a tap on one layout preview by rebuilding that layout from its generated info, carrying
 * over the current piece radian and padding from the activity's puzzleView, and installing it
 * there. It then marks the tapped position as selected and rebinds the adapter, whether or not a
 * listener is set.
 */
package app.puzzle.adapter;

import android.view.View;

import com.minebex.activity.PuzzleViewActivity;

import app.puzzle.view.PuzzleLayout;
import app.collage.puzzle.view.layout.base.BasePuzzleLayout;
import app.collage.puzzle.view.layout.shape.ShapeLayout;
import app.util.FileUtils;
import app.util2.LogUtil;

public class PieceClickListener implements View.OnClickListener {
    public final OptionsAdapter adapter;
    public final PuzzleLayout layout;
    public final int position;

    public PieceClickListener(OptionsAdapter optionsAdapter, PuzzleLayout puzzleLayout, int i) {
        this.adapter = optionsAdapter;
        this.layout = puzzleLayout;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        int type;
        OptionsAdapter.OnLayoutSelectListener onLayoutSelectListener = this.adapter.listener;
        if (onLayoutSelectListener != null) {
            PuzzleLayout puzzleLayout = this.layout;
            if (puzzleLayout instanceof BasePuzzleLayout) {
                // The type value is only used in the log line below.
                type = ((BasePuzzleLayout) puzzleLayout).type;
            } else {
                type = puzzleLayout instanceof ShapeLayout ? ((ShapeLayout) puzzleLayout).type : 0;
            }
            // The listener must be a PuzzleViewActivity, or this cast throws.
            PuzzleViewActivity activity = (PuzzleViewActivity) onLayoutSelectListener;
            // Installs a layout rebuilt from generateInfo rather than the preview's own instance.
            PuzzleLayout newLayout = FileUtils.createLayout(puzzleLayout.generateInfo());
            newLayout.setRadian(activity.puzzleView.getPieceRadian());
            newLayout.setPadding(activity.puzzleView.getPiecePadding());
            activity.puzzleView.updateLayout(newLayout);
            LogUtil.logInfo("TagLayout", "Layout Pos :: " + type);
        }
        this.adapter.selected = this.position;
        this.adapter.notifyDataSetChanged();
    }
}
