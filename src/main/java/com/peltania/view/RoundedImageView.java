/*
 * Clips everything the view draws, background and image alike, to a rectangle whose corners are
 * rounded by one fifth of its shorter side.
 */
package com.peltania.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view whose content and background are clipped to rounded corners.
 */
public class RoundedImageView extends AppCompatImageView {

    public final Path clipPath = new Path();

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void draw(Canvas canvas) {
        // A 200 by 100 view gets a radius of 20; the path is rebuilt on every draw so it follows
        // size changes.
        float radius = Math.min(getWidth(), getHeight()) / 5f;
        clipPath.reset();
        clipPath.addRoundRect(0, 0, getWidth(), getHeight(), radius, radius, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.draw(canvas);
    }
}
