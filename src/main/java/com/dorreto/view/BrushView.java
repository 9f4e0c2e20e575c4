package com.dorreto.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The eraser's brush, drawn over the image: a circle of brushRadius raised by offset above the
 * finger, and the lasso being drawn. Mode 0 hides the circle.
 */
public class BrushView extends View {
    public float brushRadius = 30f;
    public float offset;
    public int lastOffsetProgress;
    public float touchOffset;
    public final Path touchPath = new Path();
    /**
     * -1 means no touch yet. The circle is drawn only once centerX is 0 or more.
     */
    public float centerX = -1, centerY = -1;
    private int mode = 1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3f);
        paint.setColor(Color.RED);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mode != 0 && centerX >= 0) {
            // Drawn offset pixels above the touch point so the finger does not cover the circle.
            canvas.drawCircle(centerX, centerY - offset, brushRadius, paint);
        }
        // The lasso path is drawn in every mode, including 0.
        canvas.drawPath(touchPath, paint);
    }
}
