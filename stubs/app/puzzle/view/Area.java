/*
 * Small replacement for the PuzzleView library's area (the library is not served by any registry
 * here): one rectangular cell of a collage layout, inset by the layout's padding and rounded by
 * its radian.
 */
package app.puzzle.view;

import android.graphics.Path;
import android.graphics.RectF;

public class Area {
    public final RectF rect = new RectF();
    public float padding;
    public float radian;
    public final Path path = new Path();

    public float left() {
        return rect.left + padding;
    }

    public float top() {
        return rect.top + padding;
    }

    public float right() {
        return rect.right - padding;
    }

    public float bottom() {
        return rect.bottom - padding;
    }

    public float centerX() {
        return (left() + right()) / 2f;
    }

    public float centerY() {
        return (top() + bottom()) / 2f;
    }

    public float getWidth() {
        return right() - left();
    }

    public float getHeight() {
        return bottom() - top();
    }

    public boolean contains(float x, float y) {
        return x >= left() && x <= right() && y >= top() && y <= bottom();
    }

    public Path getAreaPath() {
        path.reset();
        path.addRoundRect(new RectF(left(), top(), right(), bottom()), radian, radian, Path.Direction.CW);
        return path;
    }
}
