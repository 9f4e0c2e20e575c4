/*
 * Small replacement for SimpleCropView's CropImageView (not served by any registry here): shows
 * the image with its crop frame, the largest centred frame of the chosen ratio (the whole image
 * in FREE mode), and crops the image to that frame.
 */
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Has no touch handling, so the frame cannot be moved or resized, unlike SimpleCropView, where the
 * user drags its edges and corners.
 */
public class CropImageView extends ImageView {
    /**
     * Only two of the library's modes; its ratio presets such as SQUARE are absent.
     */
    public enum CropMode {
        FREE, CUSTOM
    }

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private CropMode cropMode = CropMode.FREE;
    private int ratioX = 1;
    private int ratioY = 1;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4f);
        framePaint.setColor(Color.WHITE);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        invalidate();
    }

    public void setCustomRatio(int ratioX, int ratioY) {
        this.ratioX = ratioX;
        this.ratioY = ratioY;
        cropMode = CropMode.CUSTOM;
        invalidate();
    }

    /** The crop frame in the bitmap's own pixels. */
    public Rect getCropRect() {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (cropMode == CropMode.FREE) {
            return new Rect(0, 0, w, h);
        }
        int frameW = w;
        int frameH = Math.round(w * (float) ratioY / ratioX);
        if (frameH > h) {
            frameH = h;
            frameW = Math.round(h * (float) ratioX / ratioY);
        }
        int left = (w - frameW) / 2;
        int top = (h - frameH) / 2;
        return new Rect(left, top, left + frameW, top + frameH);
    }

    public Bitmap getCroppedBitmap() {
        if (bitmap == null) {
            return null;
        }
        Rect r = getCropRect();
        return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        RectF frame = new RectF(getCropRect());
        Matrix matrix = new Matrix(getImageMatrix());
        matrix.postTranslate(getPaddingLeft(), getPaddingTop());
        matrix.mapRect(frame);
        canvas.drawRect(frame, framePaint);
    }
}
