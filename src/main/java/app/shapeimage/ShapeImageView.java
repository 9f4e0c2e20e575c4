/*
 * ImageView base that draws its bitmap through a BitmapShader inside a rounded rectangle, with a
 * stroked rounded border around it, and keeps all state in a ShapeHelper the subclass supplies on
 * first use. The constructor reads border and corner attributes, onSizeChanged records the size
 * and borderRect, and onDraw builds the shader when it is missing through updateShaderMatrix
 * before drawing. The image setters reset the shader, so the next onDraw rebuilds it. The helper
 * must be a BorderShapeHelper, since the constructor, onSizeChanged, onDraw and setBorderWidth all
 * cast to it.
 */
package app.shapeimage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.styleable.StyleableIds;

@SuppressWarnings({"WeakerAccess", "unused"})
public abstract class ShapeImageView extends ImageView {

    public ShapeHelper pathHelper;

    public abstract ShapeHelper createPathHelper();

    public ShapeHelper getPathHelper() {
        // Every method goes through getPathHelper rather than the field, so even calls made during
        // the ImageView super constructor get a helper; createPathHelper may therefore run before
        // the subclass's own fields are set.
        if (pathHelper == null) {
            pathHelper = createPathHelper();
        }
        return pathHelper;
    }

    public ShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        final ShapeHelper pathHelper = getPathHelper();
        BorderShapeHelper borderPathHelper = (BorderShapeHelper) pathHelper;
        if (null != attrs) {
            @SuppressLint("Recycle")
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.shapeImageView,
                    0, 0);
            // Reads the styleable entries at indices 2, 4, 1 and 8, each keeping the helper's
            // current value when the attribute is absent.
            borderPathHelper.borderColor = a.getColor(2, borderPathHelper.borderColor);
            borderPathHelper.borderWidth = a.getDimensionPixelSize(4, borderPathHelper.borderWidth);
            borderPathHelper.borderAlpha = a.getFloat(1, borderPathHelper.borderAlpha);
            borderPathHelper.square = a.getBoolean(8,borderPathHelper.square);
            a.recycle();
        }

        pathHelper.borderPaint.setColor(pathHelper.borderColor);
        // Alpha 0..1 is mapped to 0..255; e.g. 0.5 gives 127.
        pathHelper.borderPaint.setAlpha((int)(pathHelper.borderAlpha * 255.0f));
        pathHelper.borderPaint.setStrokeWidth(pathHelper.borderWidth);
        // A stroke of twice borderWidth, centred on borderRect inset by borderWidth, reaches
        // exactly to the view edge; e.g. width 4 gives an 8 px stroke covering 0 to 8 from each
        // edge.
        pathHelper.borderPaint.setStrokeWidth(pathHelper.borderWidth * 2);

        // cornerRadius comes from a second read of the attributes, index 6, and is used for both
        // rounded rectangles, scaled for the image.
        if (null != attrs) {
            @SuppressLint("Recycle")
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.shapeImageView,
                    0, 0);
            borderPathHelper.cornerRadius = a.getDimensionPixelSize(6,
                    borderPathHelper.cornerRadius);
            a.recycle();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        final ShapeHelper pathHelper = getPathHelper();
        // Only a real size change touches the matrix, and only when a shader already exists;
        // otherwise onDraw computes it when it builds the shader.
        if (pathHelper.viewWidth !=w || pathHelper.viewHeight !=h) {
            pathHelper.viewWidth = w;
            pathHelper.viewHeight = h;
            if(pathHelper.square){
                // Square mode uses the shorter side for both sizes, so the drawing fills the
                // top-left square.
                pathHelper.viewWidth = pathHelper.viewHeight =Math.min(w,h);
            }
            if (pathHelper.shader!=null) {
                pathHelper.updateShaderMatrix();
            }
        }
        BorderShapeHelper borderPathHelper = (BorderShapeHelper) pathHelper;
        // borderRect is reset on every call, inset by borderWidth on each side; e.g. 100x100 with
        // width 4 gives 4, 4, 96, 96.
        borderPathHelper.borderRect.set(borderPathHelper.borderWidth,borderPathHelper.borderWidth,pathHelper.viewWidth-borderPathHelper.borderWidth,pathHelper.viewHeight-borderPathHelper.borderWidth);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final ShapeHelper h = getPathHelper();
        // Square mode passes the width spec as both specs, so the height follows the width.
        if(h.square)super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        else super.onMeasure(widthMeasureSpec,heightMeasureSpec);
    }

    @Override
    public void onDraw(Canvas canvas) {
        boolean imageDrawn = false;
        ShapeHelper pathHelper = getPathHelper();
        // A null shader means a new drawable or the first draw; updateShaderMatrix also refreshes
        // imageRect and scaledCornerRadius before the shader is built.
        if (pathHelper.shader == null) {
            Bitmap bitmap = pathHelper.updateShaderMatrix();
            if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
                pathHelper.shader = new BitmapShader(bitmap,
                        Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                pathHelper.imagePaint.setShader(pathHelper.shader);
            }
        }
        // Drawing needs both a shader and a known size; otherwise plain ImageView drawing shows
        // the drawable.
        if(pathHelper.shader!=null && (pathHelper.viewWidth>0 && pathHelper.viewHeight >0)){
            BorderShapeHelper borderPathHelper = (BorderShapeHelper) pathHelper;
            // The border uses the unscaled cornerRadius in view coordinates, while the image is
            // drawn after concat in bitmap coordinates with the scaled radius.
            canvas.drawRoundRect(borderPathHelper.borderRect, borderPathHelper.cornerRadius,borderPathHelper.cornerRadius,borderPathHelper.borderPaint);
            // save and restore keep the shader matrix from affecting later drawing on the same
            // canvas.
            canvas.save();
            canvas.concat(borderPathHelper.shaderMatrix);
            canvas.drawRoundRect(borderPathHelper.imageRect,borderPathHelper.scaledCornerRadius,borderPathHelper.scaledCornerRadius,borderPathHelper.imagePaint);
            canvas.restore();
            imageDrawn =true;
        }
        if(!imageDrawn)super.onDraw(canvas);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        getPathHelper().setDrawable(getDrawable());
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        getPathHelper().setDrawable(getDrawable());
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // ImageView wraps the bitmap in a BitmapDrawable, which getDrawable returns, so the helper
        // can rebuild its shader from it.
        getPathHelper().setDrawable(getDrawable());
    }

    public int getBorderWidth() {
        return getPathHelper().borderWidth;
    }

    // setter and getters for single variables

    public void setBorderColor(int borderColor) {
        final ShapeHelper pathHelper = getPathHelper();
        pathHelper.borderColor = borderColor;
        if(pathHelper.borderPaint!=null)
            pathHelper.borderPaint.setColor(borderColor);
        // Only the paint changes, so a redraw is enough and the shader is left as is.
        invalidate();
    }

    // Sets the stroke to double the width, as the constructor does, and insets borderRect by it,
    // as onSizeChanged does.
    public void setBorderWidth(int borderWidth) {
        final ShapeHelper pathHelper = getPathHelper();
        pathHelper.borderWidth = borderWidth;
        if(pathHelper.borderPaint!=null)
            pathHelper.borderPaint.setStrokeWidth(borderWidth * 2);
        ((BorderShapeHelper) pathHelper).borderRect.set(borderWidth, borderWidth, pathHelper.viewWidth - borderWidth, pathHelper.viewHeight - borderWidth);
        invalidate();
    }

    public float getBorderAlpha() {
        return getPathHelper().borderAlpha;
    }

    public void setBorderAlpha(float borderAlpha) {
        final ShapeHelper pathHelper = getPathHelper();
        pathHelper.borderAlpha = borderAlpha;
        if(pathHelper.borderPaint!=null)
            pathHelper.borderPaint.setAlpha(Float.valueOf(borderAlpha*255).intValue());
        invalidate();
    }

    // Asks for a new layout, so the measurement and size follow the mode.
    public void setSquare(boolean square) {
        final ShapeHelper path = getPathHelper();
        path.square = square;
        requestLayout();
        invalidate();
    }

}
