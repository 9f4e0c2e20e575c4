/*
 * Connects the puzzle view's piece-selection callback to the editor activity, which is held in its
 * one field.
 */
package minebex.puzzle.listener;

import com.minebex.activity.PuzzleViewActivity;
import com.minebex.features.puzzle.PuzzleView;

public final class PieceActionListener implements PuzzleView.PieceSelectionListener {

    public final PuzzleViewActivity activity;

    public PieceActionListener(PuzzleViewActivity activity) {
        this.activity = activity;
    }
}
