package app.overlay;

import android.graphics.Canvas;

/**
 * The base of the overlays: the draw and size-change steps that they extend, each empty here.
 */
public class OverlayView {

    /**
     * Empty, so subclasses that override it need not call super.
     */
    public void onDraw(Canvas canvas) {
    }

    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
    }
}
