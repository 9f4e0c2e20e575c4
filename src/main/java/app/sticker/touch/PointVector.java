/*
 * PointF that can scale itself to unit length; a zero-length vector gives NaN components.
 */
package app.sticker.touch;

import android.graphics.PointF;

public class PointVector extends PointF {

    public static final int ZERO_FLAG
            = 0;

    /**
     * Normalize the vector
     */
    public void normalize() {
        final float len = (float) Math.sqrt(x * x + y * y);
        x /= len;
        y /= len;
    }

}
