/*
 * Overlay view backed by an ARGB_8888 bitmap. The bitmap is re-created at each size change where
 * both sides are above zero and drawn at the top-left before the parent's own drawing.
 */
package app.overlay;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class BitmapOverlayView extends OverlayView {
    public Bitmap bitmap;

    @Override
    public void onDraw(Canvas canvas) {
        // bitmap stays null until the first non-empty size change.
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        if (width > 0 && height > 0) {
            this.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas bitmapCanvas = new Canvas(bitmap);
            width = bitmapCanvas.getWidth();
            height = bitmapCanvas.getHeight();
        }
    }
}
