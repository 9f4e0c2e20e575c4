/*
 * Positions its drawable with an image matrix that is rebuilt from scratch whenever the zoom,
 * drawable, size or pan changes. The scale is the fit-inside factor times the zoom. The
 * translation centres the scaled image and then adds the pan offsets, which single-finger moves
 * accumulate while panning is on.
 */
package com.dorreto.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows its image fitted and centred, times a zoom factor, shifted by a pan that one finger drags
 * while panning is on.
 */
public class TouchImageView extends AppCompatImageView {
    private float zoom = 1f;
    private boolean pan;
    private float panX, panY, lastX, lastY;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public float getCurrentZoom() {
        return zoom;
    }

    public void setZoom(float zoom) {
        // Values below 1 become 1, so the image is never shown smaller than its fitted size.
        this.zoom = Math.max(1f, zoom);
        applyMatrix();
    }

    public void setPan(boolean pan) {
        this.pan = pan;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        applyMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyMatrix();
    }

    private void applyMatrix() {
        Drawable d = getDrawable();
        // Does nothing until there is a drawable of known size and the view has a width.
        // onSizeChanged and setImageDrawable call this again once both are present.
        if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0) {
            return;
        }
        // Example: a 1000x500 view and a 2000x500 image give min(0.5, 1) = 0.5; at zoom 2 the
        // scale is 1.0.
        float scale = Math.min(getWidth() / (float) d.getIntrinsicWidth(), getHeight() / (float) d.getIntrinsicHeight()) * zoom;
        Matrix m = new Matrix();
        m.setScale(scale, scale);
        // Continuing the example, x = (1000 - 2000) / 2 + panX = -500 + panX, and y = (500 - 500)
        // / 2 + panY = panY.
        m.postTranslate((getWidth() - d.getIntrinsicWidth() * scale) / 2 + panX, (getHeight() - d.getIntrinsicHeight() * scale) / 2 + panY);
        setImageMatrix(m);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pan) {
            // Returning false with panning off leaves the touch to other handlers, and the view
            // does not receive the rest of that gesture.
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            panX += event.getX() - lastX;
            panY += event.getY() - lastY;
            applyMatrix();
        }
        // The last position updates on every event, including ACTION_DOWN, so the first move is
        // measured from where the finger landed.
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
