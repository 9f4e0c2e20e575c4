/*
 * Leaves every editing mode. It clears the current and previous handled piece and redraws the
 * puzzle view, sets the selected line color to the accent color, and shows the none-mode controls
 * in place of the others.
 */
package minebex.puzzle.listener;

import androidx.core.content.ContextCompat;

import android.view.View;

import com.axion.textonphotoimage.R;
import com.minebex.activity.PuzzleViewActivity;

import minebex.puzzle.model.ScaleMode;

public class NoneModeClickListener implements View.OnClickListener {
    public final PuzzleViewActivity activity;

    public NoneModeClickListener(PuzzleViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        activity.scaleMode = ScaleMode.NONE;
        // Clearing both pieces leaves the puzzle view with no selected piece; invalidate then
        // redraws it in that state.
        activity.puzzleView.setHandlingPiece(null);
        activity.puzzleView.setPreviousHandlingPiece(null);
        activity.puzzleView.invalidate();
        activity.puzzleView.setSelectedLineColor(ContextCompat.getColor(activity, R.color.colorAccent));
        activity.noneControls.setVisibility(View.VISIBLE);
        activity.otherControls.setVisibility(View.GONE);
    }
}
