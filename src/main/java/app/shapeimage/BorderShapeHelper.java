package app.shapeimage;

import android.graphics.RectF;

/**
 * Shape helper that also keeps the border and image rectangles and the rounded corner radius.
 */
public class BorderShapeHelper extends ShapeHelper {
    /**
     * Border stroke bounds in view space; imageRect is in bitmap space, drawn under shaderMatrix.
     */
    public final RectF borderRect = new RectF();
    public final RectF imageRect = new RectF();
    public int scaledCornerRadius;
    public int cornerRadius = 0;
}
