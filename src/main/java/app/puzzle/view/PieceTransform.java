/*
 * Holds one puzzle piece's drawable together with the Area it sits in and the matrix that places
 * the drawable inside that area. Geometry queries map the drawable's intrinsic bounds through
 * imageMatrix. The snapping methods save the matrix first and rebuild it from savedMatrix on each
 * animation frame, so saveMatrix must come before resetTranslation. One ValueAnimator is reused
 * for every snap: each run ends the previous one and clears its listeners before starting. draw
 * paints the drawable through the same matrix, optionally cut to the area's path.
 */
package app.puzzle.view;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class PieceTransform {
    public float scaleX;
    public float scaleY;
    public int animationDuration;
    public Area container;
    public Drawable drawable;
    public String label;
    /**
     * Reused result of getMappedRect; callers get this same object, and the next call overwrites
     * it.
     */
    public final RectF mappedRect;
    /**
     * Shared blend mode that draw uses to keep bitmap pixels only where the area path was painted.
     */
    public static final Xfermode srcIn = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    /**
     * Maps drawable pixel coordinates to view coordinates, and every transform method edits it in
     * place.
     */
    public Matrix imageMatrix;
    /**
     * Snapshot taken by saveMatrix, which resetTranslation and both snap animations restart from.
     */
    public Matrix savedMatrix;
    /**
     * Scratch matrix that previews the end state of zoomToFill.
     */
    public Matrix scaleMatrix;
    public float[] corners;
    public float[] mappedCorners;
    /**
     * Reused result of getCenter, overwritten on each call.
     */
    public final PointF centerPoint;
    public ValueAnimator animator;
    public Rect bounds;

    public PieceTransform(Drawable drawable, Area container, Matrix imageMatrix) {
        this.animationDuration = 300;
        this.label = "";
        this.drawable = drawable;
        this.container = container;
        this.imageMatrix = imageMatrix;
        this.savedMatrix = new Matrix();
        // Bounds and corners come from the drawable's intrinsic size, so the drawable must be
        // non-null here.
        this.bounds = new Rect(0, 0, getWidth(), getHeight());
        this.corners = new float[]{0.0f, 0.0f, getWidth(), 0.0f, getWidth(), getHeight(), 0.0f, getHeight()};
        this.mappedCorners = new float[8];
        this.mappedRect = new RectF();
        new PointF(container.centerX(), container.centerY());
        this.centerPoint = new PointF();
        this.animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        this.animator.setInterpolator(new DecelerateInterpolator());
        this.scaleMatrix = new Matrix();
    }

    /**
     * Takes atan2 of the skew-x and scale-x entries, which for a pure rotation by t are -sin t and
     * cos t, then negates and multiplies by 180/pi to get t in degrees; a 90 degree rotation
     * stores -1 and 0, atan2 gives -pi/2, and the result is 90.
     */
    public float getRotation() {
        Matrix matrix = this.imageMatrix;
        matrix.getValues(MatrixUtils.tmpValues);
        double atan2 = Math.atan2(MatrixUtils.tmpValues[1], MatrixUtils.tmpValues[0]);
        matrix.getValues(MatrixUtils.tmpValues);
        return (float) (-(atan2 * 57.29577951308232d));
    }

    /**
     * Hit testing uses the container area, not the transformed image.
     */
    public boolean containsPoint(float x, float y) {
        return this.container.contains(x, y);
    }

    public final RectF getMappedRect() {
        this.imageMatrix.mapRect(this.mappedRect, new RectF(this.bounds));
        return this.mappedRect;
    }

    public final PointF getCenter() {
        getMappedRect();
        this.centerPoint.x = this.mappedRect.centerX();
        this.centerPoint.y = this.mappedRect.centerY();
        return this.centerPoint;
    }

    public int getHeight() {
        return this.drawable.getIntrinsicHeight();
    }

    public final float getScale() {
        return MatrixUtils.getScale(this.imageMatrix);
    }

    public int getWidth() {
        return this.drawable.getIntrinsicWidth();
    }

    /**
     * True when the mapped image covers the container on all four sides; with a container spanning
     * 0..100, an image mapped to -10..120 passes horizontally, while one at 5..120 fails because
     * its left edge sits inside.
     */
    public boolean isInBounds() {
        RectF mappedRect = getMappedRect();
        if (mappedRect.left <= this.container.left() && mappedRect.top <= this.container.top() && mappedRect.right >= this.container.right() && mappedRect.bottom >= this.container.bottom()) {
            return true;
        }
        return false;
    }

    /**
     * Compares the current scale with MatrixUtils.getFillScale for this piece, whatever the
     * image's position.
     */
    public boolean isFilled() {
        return MatrixUtils.getScale(this.imageMatrix) >= MatrixUtils.getFillScale(this);
    }

    public void scaleAt(float sx, float sy, PointF pointF) {
        this.imageMatrix.postScale(sx, sy, pointF.x, pointF.y);
    }

    /**
     * Replaces the matrix with savedMatrix plus the offset, so offsets are total distances from
     * the last saveMatrix call, not increments.
     */
    public void resetTranslation(float dx, float dy) {
        this.imageMatrix.set(this.savedMatrix);
        this.imageMatrix.postTranslate(dx, dy);
    }

    public void saveMatrix() {
        this.savedMatrix.set(this.imageMatrix);
    }

    /**
     * Computes the shift that moves an edge leaving a gap back to the container edge; right and
     * bottom are checked after left and top and overwrite them, so an image narrower than the
     * container ends up aligned right, and with a container of 0..100 an image at 10..110 gets dx
     * -10.
     */
    public void animateToBounds(View view) {
        if (!isInBounds()) {
            saveMatrix();
            RectF mappedRect = getMappedRect();
            float dy = 0.0f;
            float dx = mappedRect.left > this.container.left() ? this.container.left() - mappedRect.left : 0.0f;
            if (mappedRect.top > this.container.top()) {
                dy = this.container.top() - mappedRect.top;
            }
            if (mappedRect.right < this.container.right()) {
                dx = this.container.right() - mappedRect.right;
            }
            if (mappedRect.bottom < this.container.bottom()) {
                dy = this.container.bottom() - mappedRect.bottom;
            }
            // Without a view there is nothing to redraw, so the shift is applied at once.
            if (view == null) {
                this.imageMatrix.postTranslate(dx, dy);
                return;
            }
            // end() settles any running snap at its final frame before its listeners are removed,
            // so the new snap starts from a finished matrix.
            this.animator.end();
            this.animator.removeAllUpdateListeners();
            this.animator.addUpdateListener(new TranslateUpdateListener(this, dx, dy, view));
            this.animator.setDuration(this.animationDuration);
            this.animator.start();
        }
    }

    public void zoomToFill(final View view, boolean immediately) {
        if (!isInBounds()) {
            saveMatrix();
            final float scale = getScale();
            final float fillScale = MatrixUtils.getFillScale(this);
            final PointF pointF = new PointF();
            pointF.set(getCenter());
            this.scaleMatrix.set(this.imageMatrix);
            // The end scale is applied around the current center on scaleMatrix, and the
            // translation needed after that scaling is measured there before imageMatrix changes.
            float ratio = fillScale / scale;
            this.scaleMatrix.postScale(ratio, ratio, pointF.x, pointF.y);
            RectF rectF = new RectF(this.bounds);
            this.scaleMatrix.mapRect(rectF);
            float left = rectF.left > this.container.left() ? this.container.left() - rectF.left : 0.0f;
            float top = 0.0f;
            if (rectF.top > this.container.top()) {
                top = this.container.top() - rectF.top;
            }
            final float dx = rectF.right < this.container.right() ? this.container.right() - rectF.right : left;
            final float dy = rectF.bottom < this.container.bottom() ? this.container.bottom() - rectF.bottom : top;
            this.animator.end();
            this.animator.removeAllUpdateListeners();
            this.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float floatValue = (Float) valueAnimator.getAnimatedValue();
                    // interpolate from the current scale towards the fill scale
                    float currentScale = ((fillScale - scale) * floatValue + scale) / scale;
                    // Each frame restarts from savedMatrix; the scale factor runs from 1 at t=0 to
                    // fillScale/scale at t=1 (scale 0.5 and fill 1 give 1.5 at t=0.5), and the
                    // shift grows linearly with t.
                    PieceTransform.this.imageMatrix.set(PieceTransform.this.savedMatrix);
                    PieceTransform.this.imageMatrix.postScale(currentScale, currentScale, pointF.x, pointF.y);
                    PieceTransform.this.imageMatrix.postTranslate(dx * floatValue, dy * floatValue);
                    view.invalidate();
                }
            });
            // A duration of 0 jumps straight to the final frame through the same update listener.
            this.animator.setDuration(immediately ? 0 : this.animationDuration);
            this.animator.start();
        }
    }

    /**
     * Bitmaps go through an offscreen layer unless forceDrawable is set, and other drawables are
     * clipped and drawn through the canvas matrix.
     */
    public final void draw(Canvas canvas, int alpha, boolean clipToArea, boolean forceDrawable) {
        if ((this.drawable instanceof BitmapDrawable) && !forceDrawable) {
            int saveLayer = canvas.saveLayer(null, null);
            Bitmap bitmap = ((BitmapDrawable) this.drawable).getBitmap();
            Paint paint = ((BitmapDrawable) this.drawable).getPaint();
            // Opaque white (-1) at the given alpha paints the area path as a mask, and with SRC_IN
            // the bitmap then shows only where that mask was drawn.
            paint.setColor(-1);
            paint.setAlpha(alpha);
            if (clipToArea) {
                canvas.drawPath(this.container.getAreaPath(), paint);
                paint.setXfermode(srcIn);
            }
            canvas.drawBitmap(bitmap, this.imageMatrix, paint);
            // The paint belongs to the BitmapDrawable and is reused, so the blend mode is cleared
            // before the layer is restored.
            paint.setXfermode(null);
            canvas.restoreToCount(saveLayer);
            return;
        }
        canvas.save();
        if (clipToArea) {
            canvas.clipPath(this.container.getAreaPath());
        }
        canvas.concat(this.imageMatrix);
        // Bounds are the intrinsic rectangle, so imageMatrix alone decides where the drawable
        // lands.
        this.drawable.setBounds(this.bounds);
        this.drawable.setAlpha(alpha);
        this.drawable.draw(canvas);
        canvas.restore();
    }

    /**
     * Updates bounds and corners for the new intrinsic size but leaves imageMatrix as it was.
     */
    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        this.bounds = new Rect(0, 0, getWidth(), getHeight());
        this.corners = new float[]{0.0f, 0.0f, getWidth(), 0.0f, getWidth(), getHeight(), 0.0f, getHeight()};
    }
}
