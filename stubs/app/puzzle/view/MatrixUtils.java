/*
 * Small replacement for the PuzzleView library's matrix helpers (the library is not served by any
 * registry here): the scale of an image matrix and the scale at which a piece fills its area.
 */
package app.puzzle.view;

import android.graphics.Matrix;

public final class MatrixUtils {
    public static final float[] tmpValues = new float[9];

    public static float getScale(Matrix matrix) {
        matrix.getValues(tmpValues);
        return (float) Math.hypot(tmpValues[Matrix.MSCALE_X], tmpValues[Matrix.MSKEW_Y]);
    }

    public static float getFillScale(PieceTransform piece) {
        return Math.max(piece.container.getWidth() / piece.getWidth(), piece.container.getHeight() / piece.getHeight());
    }

    /**
     * The matrix that scales the drawable to cover the area and centres it there.
     */
    public static Matrix fillMatrix(PieceTransform piece) {
        Matrix matrix = new Matrix();
        float scale = getFillScale(piece);
        matrix.postScale(scale, scale);
        matrix.postTranslate(piece.container.centerX() - piece.getWidth() * scale / 2f, piece.container.centerY() - piece.getHeight() * scale / 2f);
        return matrix;
    }
}
