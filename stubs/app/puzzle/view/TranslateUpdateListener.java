/*
 * Small replacement for the PuzzleView library's translate animation step (the library is not
 * served by any registry here): each frame moves the piece by the animated share of the offset.
 */
package app.puzzle.view;

import android.animation.ValueAnimator;
import android.view.View;

public class TranslateUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final PieceTransform piece;
    public final float dx;
    public final float dy;
    public final View view;

    public TranslateUpdateListener(PieceTransform piece, float dx, float dy, View view) {
        this.piece = piece;
        this.dx = dx;
        this.dy = dy;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        float fraction = (Float) animator.getAnimatedValue();
        piece.resetTranslation(dx * fraction, dy * fraction);
        view.invalidate();
    }
}
