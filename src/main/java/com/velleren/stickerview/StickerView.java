/*
 * Draws a list of stickers in order, so the last one is on top, and tracks one selected sticker
 * whose outline and corner icons are painted over the rest. The first finger picks a touch mode:
 * an icon hit hands moves to that icon's handler, and a sticker hit starts a drag. A second finger
 * switches to a zoom that scales and rotates about the fingers' midpoint. Each gesture copies the
 * sticker's matrix into savedMatrix at its start and rebuilds from that copy on every move, so
 * changes do not add up between events. Icon centres are written in onDraw and read by the hit
 * test on the next touch.
 */
package com.velleren.stickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import sticker.DeleteHandler;
import sticker.FlipHorizontalHandler;
import sticker.IconSticker;
import sticker.Sticker;
import sticker.StickerItem;
import sticker.StickerPostRunnable;
import sticker.TransformHandler;

/**
 * Shows stickers that are dragged with one finger, scaled and rotated with two or with the corner
 * icon, flipped and deleted with the other icons. A locked view keeps its stickers where they are.
 */
public class StickerView extends FrameLayout {

    /** The editor, told when a sticker is touched so it can drop the selection of its texts. */
    public interface OnTouchInterface {
        void clearItemBorders();
    }

    public interface OnStickerOperationListener {
        void onStickerTapped(Sticker sticker);
    }

    /**
     * NONE ignores moves, DRAG translates, ZOOM scales and rotates with two fingers, and ICON
     * forwards moves to currentIcon.
     */
    private static final int NONE = 0, DRAG = 1, ZOOM = 2, ICON = 3;

    public final List<Sticker> stickers = new ArrayList<>();
    public final List<IconSticker> icons = new ArrayList<>();
    public Sticker handlingSticker;
    public IconSticker currentIcon;
    public final PointF midPoint = new PointF();
    public final Matrix matrix = new Matrix();
    public final Matrix savedMatrix = new Matrix();
    public float oldDistance;
    public float oldRotation;
    public boolean isLocked;
    private OnTouchInterface onTouchInterface;
    private OnStickerOperationListener onStickerOperationListener;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Scratch arrays reused on every draw and hit test: bounds holds four corners as x, y pairs,
     * and point and mapped hold one point before and after mapping.
     */
    private final float[] bounds = new float[8];
    private final float[] point = new float[2];
    private final float[] mapped = new float[2];
    private int touchMode = NONE;
    private float downX, downY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default; without this call the stickers would never be
        // painted.
        setWillNotDraw(false);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(3f);
        // Corners are indexes in the bounds order (0 top-left, 1 top-right, 3 bottom-right), so
        // the bottom-left corner gets no icon.
        icons.add(icon(Color.RED, 0, new DeleteHandler()));
        icons.add(icon(Color.BLUE, 1, new FlipHorizontalHandler()));
        icons.add(icon(Color.GREEN, 3, new TransformHandler()));
    }

    private static IconSticker icon(int color, int corner, sticker.StickerOperationListener handler) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        drawable.setSize(48, 48);
        IconSticker icon = new IconSticker(drawable, corner);
        icon.listener = handler;
        return icon;
    }

    public void setOnTouchInterface(OnTouchInterface onTouchInterface) {
        this.onTouchInterface = onTouchInterface;
    }

    public OnStickerOperationListener getOnStickerOperationListener() {
        return onStickerOperationListener;
    }

    public Sticker getCurrentSticker() {
        return handlingSticker;
    }

    /** Adds the sticker once the view has its size, centred on it. */
    public void addSticker(StickerItem sticker, int x, int y) {
        // Posting defers the work until after layout, when getWidth and getHeight are no longer
        // zero.
        post(new StickerPostRunnable(this, sticker, 0, x, y));
    }

    public void animateSticker(Sticker sticker, int border, int x, int y) {
        // Centres the sticker: a 200 px wide sticker in a 1080 px wide view moves to x 440. The
        // new sticker also becomes the selected one.
        sticker.matrix.setTranslate((getWidth() - sticker.getWidth()) / 2f, (getHeight() - sticker.getHeight()) / 2f);
        stickers.add(sticker);
        handlingSticker = sticker;
        invalidate();
    }

    public void removeCurrentSticker() {
        if (handlingSticker != null) {
            stickers.remove(handlingSticker);
            handlingSticker = null;
            invalidate();
        }
    }

    public void removeAllStickers() {
        stickers.clear();
        handlingSticker = null;
        invalidate();
    }

    public float calculateDistance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    public float calculateRotation(float x1, float y1, float x2, float y2) {
        // Angle of the line from the first point to the second, in degrees from -180 to 180; only
        // the difference between two such angles is used.
        return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        // A locked view, or one with nothing selected, shows only the stickers.
        if (handlingSticker == null || isLocked) {
            return;
        }
        mapBounds(handlingSticker);
        // The four lines join top-left to top-right, top-left to bottom-left, top-right to
        // bottom-right and bottom-right to bottom-left, so the outline stays correct after
        // rotation.
        canvas.drawLine(bounds[0], bounds[1], bounds[2], bounds[3], borderPaint);
        canvas.drawLine(bounds[0], bounds[1], bounds[4], bounds[5], borderPaint);
        canvas.drawLine(bounds[2], bounds[3], bounds[6], bounds[7], borderPaint);
        canvas.drawLine(bounds[6], bounds[7], bounds[4], bounds[5], borderPaint);
        for (IconSticker icon : icons) {
            // iconType times two indexes the corner pair, so type 3 reads bounds[6] and bounds[7].
            // The centre is stored for findIcon, and the drawable is shifted back by half its size
            // so it sits on that centre.
            icon.touchX = bounds[icon.iconType * 2];
            icon.touchY = bounds[icon.iconType * 2 + 1];
            icon.matrix.setTranslate(icon.touchX - icon.getWidth() / 2f, icon.touchY - icon.getHeight() / 2f);
            icon.draw(canvas);
        }
    }

    /** The corners of the sticker in this view: top-left, top-right, bottom-left, bottom-right. */
    private void mapBounds(Sticker sticker) {
        sticker.getBoundPoints(sticker.boundsPoints);
        sticker.matrix.mapPoints(bounds, sticker.boundsPoints);
    }

    private boolean contains(Sticker sticker, float x, float y) {
        Matrix inverse = new Matrix();
        // A matrix with zero scale cannot be inverted, and the sticker then counts as missed.
        if (!sticker.matrix.invert(inverse)) {
            return false;
        }
        point[0] = x;
        point[1] = y;
        inverse.mapPoints(mapped, point);
        // The touch is mapped back into the sticker's own unrotated frame, so a rotated sticker is
        // hit only inside its turned outline, not its bounding box.
        return mapped[0] >= 0 && mapped[1] >= 0 && mapped[0] <= sticker.getWidth() && mapped[1] <= sticker.getHeight();
    }

    private IconSticker findIcon(float x, float y) {
        if (handlingSticker == null) {
            return null;
        }
        for (IconSticker icon : icons) {
            // The hit radius is iconSize in density-independent units: with iconSize 30 at density
            // 2, a touch within 60 px of the centre counts. When radii overlap, the first icon in
            // list order wins.
            if (calculateDistance(icon.touchX, icon.touchY, x, y) <= icon.iconSize * getResources().getDisplayMetrics().density) {
                return icon;
            }
        }
        return null;
    }

    private void setMidPointOfSticker() {
        handlingSticker.mapCenterPoint(midPoint, mapped, point);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isLocked) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Icons are checked before stickers, so a corner icon wins over a sticker lying
                // under it.
                currentIcon = findIcon(downX, downY);
                if (currentIcon != null) {
                    touchMode = ICON;
                    // For icons, the pivot is the sticker's centre. The distance and angle from it
                    // to the finger are kept with savedMatrix in public fields, where the icon
                    // handlers, which receive this view, can reach them.
                    setMidPointOfSticker();
                    oldDistance = calculateDistance(midPoint.x, midPoint.y, downX, downY);
                    oldRotation = calculateRotation(midPoint.x, midPoint.y, downX, downY);
                    savedMatrix.set(handlingSticker.matrix);
                } else {
                    handlingSticker = null;
                    // Searches from the end of the list, the topmost sticker, and stops at the
                    // first hit.
                    for (int i = stickers.size() - 1; i >= 0 && handlingSticker == null; i--) {
                        if (contains(stickers.get(i), downX, downY)) {
                            handlingSticker = stickers.get(i);
                        }
                    }
                    if (handlingSticker == null) {
                        touchMode = NONE;
                        invalidate();
                        // Returning false means this view will not get the rest of the gesture;
                        // the selection was already cleared above.
                        return false;
                    }
                    touchMode = DRAG;
                    savedMatrix.set(handlingSticker.matrix);
                }
                if (onTouchInterface != null) {
                    onTouchInterface.clearItemBorders();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (handlingSticker != null && event.getPointerCount() >= 2) {
                    touchMode = ZOOM;
                    // The pivot is fixed when the second finger lands, and later moves keep
                    // turning about it.
                    midPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    oldDistance = calculateDistance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    oldRotation = calculateRotation(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    savedMatrix.set(handlingSticker.matrix);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == DRAG) {
                    // Rebuilt from savedMatrix with the total offset since the down event: down at
                    // (100, 100) and now at (130, 90) moves the sticker by (30, -10).
                    matrix.set(savedMatrix);
                    matrix.postTranslate(event.getX() - downX, event.getY() - downY);
                    handlingSticker.matrix.set(matrix);
                } else if (touchMode == ZOOM && event.getPointerCount() >= 2) {
                    float distance = calculateDistance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    float rotation = calculateRotation(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    matrix.set(savedMatrix);
                    // Scale is the ratio of spreads: fingers 100 px apart at the start and 150 px
                    // now give 1.5. Rotation is the change in angle, so going from 10 to 40
                    // degrees turns the sticker 30 degrees.
                    matrix.postScale(distance / oldDistance, distance / oldDistance, midPoint.x, midPoint.y);
                    matrix.postRotate(rotation - oldRotation, midPoint.x, midPoint.y);
                    handlingSticker.matrix.set(matrix);
                } else if (touchMode == ICON) {
                    currentIcon.onTouchMove(this, event);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (touchMode == ICON) {
                    // A finger that moved less than 10 px counts as a tap, which runs the icon's
                    // tap action before the release call that every icon gesture gets.
                    if (calculateDistance(downX, downY, event.getX(), event.getY()) < 10) {
                        currentIcon.onActionTap(this, event);
                    }
                    currentIcon.onTouchRelease(this, event);
                }
                touchMode = NONE;
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting either finger ends the gesture, so the remaining finger does not drag
                // until a new down event.
                touchMode = NONE;
                break;
            default:
                break;
        }
        return true;
    }
}
