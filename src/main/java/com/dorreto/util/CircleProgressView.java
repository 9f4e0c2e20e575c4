/*
 * Draws a full light-grey ring as the track, then a coloured arc over it whose sweep follows the
 * stored progress. Both paints share the 6-pixel stroke, so the arc lies exactly on the ring.
 */
package com.dorreto.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise with a download's progress, 0 to 100.
 */
public class CircleProgressView extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(6f);
        trackPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(6f);
        progressPaint.setColor(Color.rgb(63, 81, 181));
    }

    public void setProgress(int progress) {
        // Clamps the value to 0..100, so 150 becomes 100 and -5 becomes 0. invalidate then
        // schedules onDraw.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Insets the oval 4 pixels on each side, so the half of the 6-pixel stroke that lies
        // outside the oval still fits inside the view.
        oval.set(4, 4, getWidth() - 4, getHeight() - 4);
        canvas.drawOval(oval, trackPaint);
        // The arc starts at -90 degrees, the top, and sweeps 3.6 degrees per percent. A progress
        // of 25 gives 90 degrees, a quarter ring; 100 gives the full 360.
        canvas.drawArc(oval, -90, progress * 3.6f, false, progressPaint);
    }
}
