/*
 * Connects the puzzle view's piece-change callback to the editor activity, which is held in its
 * one field.
 */
package minebex.puzzle.listener;

import com.minebex.activity.PuzzleViewActivity;
import com.minebex.features.puzzle.PuzzleView;

public final class PuzzleTouchListener implements PuzzleView.PieceChangeListener {
    public final PuzzleViewActivity activity;


    public PuzzleTouchListener(PuzzleViewActivity activity) {
        this.activity = activity;
    }
}
