/*
 * When run, switches the PuzzleView into SWAP mode and redraws it, but only if swapEnabled is
 * still true at that moment.
 */
package app.puzzle.view;

import com.minebex.features.puzzle.PuzzleView;

public class SwapStateRunnable implements Runnable {
    public final PuzzleView view;

    public SwapStateRunnable(PuzzleView puzzleView) {
        this.view = puzzleView;
    }

    @Override
    public void run() {
        if (this.view.swapEnabled) {
            this.view.mode = PuzzleView.ActionMode.SWAP;
            this.view.invalidate();
        }
    }
}
