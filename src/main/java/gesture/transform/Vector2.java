package gesture.transform;

import android.graphics.PointF;

public class Vector2 extends PointF {

/**
 * Makes the vector a unit vector (vector with length 1)
 */
public void normalize() {
    // A zero vector has magnitude 0, so both components become NaN.
    float magnitude = (float) Math.sqrt(x * x + y * y);
    x /= magnitude;
    y /= magnitude;
    }
    public static final int DEFAULT_INDEX = 0;

}
