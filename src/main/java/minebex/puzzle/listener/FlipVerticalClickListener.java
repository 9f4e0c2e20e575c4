/*
 * Mirrors the selected puzzle photo top to bottom when clicked; with no selected piece it does
 * nothing.
 */
package minebex.puzzle.listener;

import android.view.View;

import com.minebex.activity.PuzzleViewActivity;
import com.minebex.features.puzzle.PuzzleView;

import app.puzzle.view.PieceTransform;

public class FlipVerticalClickListener implements View.OnClickListener {

    public final PuzzleViewActivity activity;

    public FlipVerticalClickListener(PuzzleViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {


        PuzzleView puzzleView = activity.puzzleView;
        PieceTransform handlingPiece = puzzleView.handlingPiece;
        // postScale(1, -1) about the centre moves a point 10 px above the centre to 10 px below it
        // and leaves x unchanged.
        if (handlingPiece != null) {
            // Mirrors about the cell's centre, so the photo stays in its cell. saveMatrix then
            // keeps the result.
            handlingPiece.imageMatrix.postScale(1, -1, handlingPiece.container.centerX(), handlingPiece.container.centerY());
            puzzleView.handlingPiece.saveMatrix();
            // Redraws the puzzle view so the new matrix shows on screen.
            puzzleView.invalidate();
        }
    }
}
