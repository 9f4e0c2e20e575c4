/*
 * Base for a drawable sticker placed by a Matrix. Subclasses supply the size and the drawing. The
 * base works out the local centre, maps it through the matrix, and lists the four local corners in
 * an order set by the two flip flags. The scratch arrays are sized for the nine Matrix values and
 * for four x,y points.
 */
package sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public abstract class Sticker {

    public final float[] matrixValues = new float[9];
    public final float[] boundsPoints = new float[8];
    public final float[] centerPoints = new float[2];
    public final float[] mappedPoints = new float[8];
    public final float[] unmappedPoints = new float[8];
    public final RectF boundsRect = new RectF();
    public final Matrix matrix = new Matrix();
    /**
     * FlipHorizontalHandler toggles this flag; together with flippedVertically it sets the corner
     * order in getBoundPoints.
     */
    public boolean flippedHorizontally;


    public boolean flippedVertically;

    /**
     * Writes the sticker's centre, after the matrix, into center; src and dst need at least two
     * slots each. Example: a 100x50 sticker translated by (10, 20) gives (60, 45).
     */
    public void mapCenterPoint(PointF center, float[] dst, float[] src) {
        getCenterPoint(center);
        src[0] = center.x;
        src[1] = center.y;
        matrix.mapPoints(dst, src);
        center.set(dst[0], dst[1]);
    }

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract void draw(Canvas canvas);

    public abstract Drawable getDrawable();

    /**
     * Unflipped, the corners are top-left, top-right, bottom-left and bottom-right, as x,y pairs;
     * a flip swaps the sides. Example: a 100x50 sticker flipped horizontally gives (100,0), (0,0),
     * (100,50), (0,50).
     */
    public void getBoundPoints(float[] points) {
        if (flippedHorizontally) {
            if (flippedVertically) {
                points[0] = (float) getWidth();
                points[1] = (float) getHeight();
                points[2] = 0f;
                points[3] = (float) getHeight();
                points[4] = (float) getWidth();
                points[5] = 0f;
                points[6] = 0f;
                points[7] = 0f;
            } else {
                points[0] = (float) getWidth();
                points[1] = 0f;
                points[2] = 0f;
                points[3] = 0f;
                points[4] = (float) getWidth();
                points[5] = (float) getHeight();
                points[6] = 0f;
                points[7] = (float) getHeight();
            }
        } else if (flippedVertically) {
            points[0] = 0f;
            points[1] = (float) getHeight();
            points[2] = (float) getWidth();
            points[3] = (float) getHeight();
            points[4] = 0f;
            points[5] = 0f;
            points[6] = (float) getWidth();
            points[7] = 0f;
        } else {

            points[0] = 0f;
            points[1] = 0f;
            points[2] = (float) getWidth();
            points[3] = 0f;
            points[4] = 0f;
            points[5] = (float) getHeight();
            points[6] = (float) getWidth();
            points[7] = (float) getHeight();
        }
    }

    public void getCenterPoint(PointF dst) {
        // Multiplying by 1.0f before dividing avoids integer division, so a width of 101 gives
        // 50.5.
        dst.set(getWidth() * 1.0f / 2, getHeight() * 1.0f / 2);
    }


}
