/*
 * Holds the drawing state for ShapeImageView: border paint settings, the bitmap shader and its
 * matrix, and the view size. setDrawable clears the shader so the next draw rebuilds it.
 * updateShaderMatrix scales the bitmap to cover the area inside the border, centred, and writes
 * imageRect and the scaled corner radius into the subclass fields. It casts this to
 * BorderShapeHelper, so any other subclass fails there with ClassCastException.
 */
package app.shapeimage;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Keeps the border paint, image shader and view size used to draw a shape image view.
 */
public abstract class ShapeHelper {

    /**
     * Opaque black by default; transparency is applied separately through borderAlpha.
     */
    public int borderColor = 0xFF000000;
    public int borderWidth = 0;
    public float borderAlpha = 1.0f;

    public boolean square = false;

    public final Matrix shaderMatrix = new Matrix();
    public final Paint borderPaint = new Paint();
    public final Paint imagePaint;
    public BitmapShader shader;
    public Drawable drawable;

    public int viewWidth;
    public int viewHeight;

    {
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        imagePaint = new Paint();
        imagePaint.setAntiAlias(true);
    }

    public final void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        // Dropping the shader makes ShapeImageView.onDraw recreate it from the new drawable on the
        // next draw.
        shader = null;
        imagePaint.setShader(null);
    }

    public Bitmap updateShaderMatrix() {
        final Drawable d = drawable;
        Bitmap bitmap = (d != null && d instanceof BitmapDrawable) ? ((BitmapDrawable) d).getBitmap() : null;
        // Non-bitmap drawables and empty bitmaps give an empty imageRect and a null result, so
        // onDraw falls back to plain ImageView drawing.
        if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            BorderShapeHelper borderPathHelper = (BorderShapeHelper) this;
            borderPathHelper.imageRect.set(0, 0, 0, 0);
            borderPathHelper.scaledCornerRadius = 0;
            return null;
        }
        final int bmpWidth = bitmap.getWidth();
        final int bmpHeight = bitmap.getHeight();
        final int dwidth = Math.round(viewWidth - borderWidth * 2);
        final int dheight = Math.round(viewHeight - borderWidth * 2);
        final float scale;
        float offsetX;
        float offsetY;
        // Compares aspect ratios by cross-multiplying; e.g. a 200x100 bitmap in a 100x100 area
        // gives 200*100 > 100*100, so scale = 1.0 from the height and offsetX = round((100 - 200)
        // / 2) = -50, cropping 50 px on each side.
        if (bmpWidth * (float) dheight > dwidth * (float) bmpHeight) {
            scale = dheight / (float) bmpHeight;
            offsetX = Math.round((dwidth / scale - bmpWidth) / 2f);
            offsetY = 0;
        } else {
            scale = dwidth / (float) bmpWidth;
            offsetX = 0;
            offsetY = Math.round((dheight / scale - bmpHeight) / 2f);
        }
        shaderMatrix.setScale(scale, scale);
        // The translate runs before scaling, in bitmap pixels, and the border offset is then added
        // in view pixels.
        shaderMatrix.preTranslate(offsetX, offsetY);
        shaderMatrix.postTranslate(borderWidth, borderWidth);


        BorderShapeHelper borderPathHelper = (BorderShapeHelper) this;
        // imageRect is in bitmap coordinates and covers only the visible part; with offsetX -50 on
        // a 200 px wide bitmap it spans 50 to 150.
        borderPathHelper.imageRect.set(-offsetX, -offsetY, bmpWidth + offsetX, bmpHeight + offsetY);
        // The radius is divided by scale so that it shows as cornerRadius pixels once the matrix
        // scales it back up.
        borderPathHelper.scaledCornerRadius = Math.round(borderPathHelper.cornerRadius / scale);

        return bitmap;
    }
}
