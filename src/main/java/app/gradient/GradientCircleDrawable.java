/*
 * Paints a colour wheel: a hue sweep around the centre, overlaid with a radial gradient from
 * opaque white at the centre to transparent at the rim. The bitmap given to the constructor goes
 * to BitmapDrawable, but draw never paints it. Alpha and colour filter reach only the sweep paint,
 * so the white overlay ignores them.
 */
package app.gradient;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.BitmapDrawable;

public class GradientCircleDrawable extends BitmapDrawable {
    public final Paint sweepPaint, radialPaint;

    public GradientCircleDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
        sweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        radialPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void draw(Canvas canvas) {
        float cx = getBounds().width() * 0.5f;
        float cy = getBounds().height() * 0.5f;
        // Radius is half the shorter side: a 200x100 bound gives radius 50 centred at (100, 50),
        // measured from the canvas origin rather than the bounds' left and top.
        float radius = Math.min(getBounds().width(), getBounds().height()) * 0.5f;

        int[] colorSet = {0xffff0000, 0xffff00ff, 0xff0000ff, 0xff00ffff,
                0xff00ff00, 0xffffff00, 0xffff0000};
        // Six equal steps of the sweep; the last colour repeats the first so the hue wraps around
        // without a seam.
        float[] positionSet = {0.0f, 0.166f, 0.333f, 0.499f, 0.666f, 0.833f, 0.999f};

        SweepGradient sweepGradient = new SweepGradient(cx, cy, colorSet, positionSet);
        sweepPaint.setShader(sweepGradient);
        RadialGradient radialGradient = new RadialGradient(cx, cy, radius, 0xffffffff, 0x00ffffff, Shader.TileMode.CLAMP);
        radialPaint.setShader(radialGradient);

        canvas.drawCircle(cx, cy, radius, sweepPaint);
        canvas.drawCircle(cx, cy, radius, radialPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        sweepPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        sweepPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Pixels outside the circle are left undrawn, so the drawable is translucent.
        return PixelFormat.TRANSLUCENT;
    }
}
