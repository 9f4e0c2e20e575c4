/*
 * Clips the children to a mask in three steps. setMask stores the drawable, registers a
 * MaskableLayoutListener on the view tree and requests layout. createMask then renders a drawable
 * into a bitmap at the frame's current size. Finally, applyMask stores that bitmap and redraws.
 * While no bitmap has been applied, dispatchDraw draws the children normally.
 */
package com.dorreto.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import app.util2.MaskableLayoutListener;

/**
 * A frame whose children show only where its mask drawable is opaque. The mask is drawn at the
 * frame's size once the frame is laid out; with no mask the children show whole.
 */
public class MaskableFrameLayout extends FrameLayout {
    public Drawable mask;
    public ViewTreeObserver viewTreeObserver;
    private Bitmap maskBitmap;
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MaskableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // DST_IN keeps the children's pixels only where the mask has alpha, scaled by that alpha.
        // Fully transparent mask pixels erase the children there.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        viewTreeObserver = getViewTreeObserver();
    }

    public void setMask(Drawable mask) {
        this.mask = mask;
        viewTreeObserver = getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new MaskableLayoutListener(this));
        // Forces a layout pass, which fires the global-layout listener after the frame has a size.
        requestLayout();
    }

    public Bitmap createMask(Drawable drawable) {
        // Returns null for a missing drawable, and before the first layout while width or height
        // is still 0. Passing that null to applyMask leaves the children unmasked.
        if (drawable == null || getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    public void applyMask(Bitmap bitmap) {
        maskBitmap = bitmap;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (maskBitmap == null) {
            super.dispatchDraw(canvas);
            return;
        }
        // saveLayer draws into an offscreen buffer, so DST_IN blends only with the children just
        // drawn and not with what lies beneath this view. restoreToCount then composites the
        // result back.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.dispatchDraw(canvas);
        canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
        canvas.restoreToCount(layer);
    }
}
