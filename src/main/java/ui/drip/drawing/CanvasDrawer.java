/*
 * Abstract base whose subclasses render themselves onto a given Android Canvas.
 */
package ui.drip.drawing;

import android.graphics.Canvas;

public abstract class CanvasDrawer {

    public abstract void draw(Canvas canvas);
}
