package app.sticker.touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Tracks two touch pointers and the span, focus, pressure and vector between them
 */
public class TwoFingerGestureDetector {

    // Minimum ratio of the current to the previous pressure sum for a move to be applied
    public static final float DEFAULT_GESTURE_PRESSURE_THRESH = 0.67f;
    public PointVector vector = new PointVector();
    /**
     * ShadowTextTouchListener casts this to ShadowGestureCallback, so it must be that type when
     * used there.
     */
    public final GestureListener callback;
    /**
     * Chooses which old pointer stays primary when a pointer goes down during a gesture. True
     * keeps the primary.
     */
    public boolean inProgress;
    public MotionEvent currentEvent;
    public MotionEvent previousEvent;
    public boolean gestureInProgress;
    public int primaryPointerId;
    public int secondaryPointerId;
    public float startSpan;
    public float startSpanSquared;
    public float startDeltaX;
    public float startDeltaY;
    public float startPressureSum;
    public boolean invalidGesture;
    public float scaleFactor;
    public float deltaX;
    public float deltaY;
    public float focusX;
    public float focusY;
    public float pressureSum;

    public TwoFingerGestureDetector(GestureListener gestureListener) {
        callback = gestureListener;
    }

    /**
     * Updates the gesture state from the previous event and the given event
     *
     * @param view  The view which detected the touch
     * @param event The touch event object that provide touch event data
     */
    public final void updateGestureState(View view, MotionEvent event) {

        // update the current event
        if (currentEvent != null)
            currentEvent.recycle();
        // A copy is kept because the system reuses MotionEvent objects after dispatch. The old
        // copy is recycled first.
        currentEvent = MotionEvent.obtain(event);

        // Reset control variables
        startSpan = -1.0f;
        // -1 marks the span and scale factor as not yet computed for this event.
        startSpanSquared = -1.0f;
        scaleFactor = -1.0f;
        vector.set(0, 0);

        // previousEvent must be set before every call, because it is used without a null check.
        final MotionEvent prev = previousEvent;
        // Previous
        final int pi1 = prev.findPointerIndex(primaryPointerId);
        final int pi2 = prev.findPointerIndex(secondaryPointerId);
        // Current
        final int ci1 = event.findPointerIndex(primaryPointerId);
        final int ci2 = event.findPointerIndex(secondaryPointerId);

        // check if the pointer indexes are in valid range
        // in this case we need both current index and previous index
        // because we need to calculate pre-state and current state
        final boolean alive = pi1 >= 0 && pi2 >= 0 && ci1 >= 0 && ci2 >= 0;

        // if the pointers were not found, the gesture is marked invalid
        if (!alive) {
            // The previous span, focus and pressure values are left unchanged, and only vector has
            // been cleared.
            invalidGesture = true;
        } else {
            // if all the indexes are valid, calculate delta x and delta y from both states
            final float px0 = prev.getX(pi1);
            final float py0 = prev.getY(pi1);
            final float px1 = prev.getX(pi2);
            final float py1 = prev.getY(pi2);

            final float cx0 = event.getX(ci1);
            final float cy0 = event.getY(ci1);
            final float cx1 = event.getX(ci2);
            final float cy1 = event.getY(ci2);

            final float nx = cx1 - cx0;
            final float ny = cy1 - cy0;
            vector.set(nx, ny);
            final float ox = px1 - px0;
            final float oy = py1 - py0;
            startDeltaX = ox;
            startDeltaY = oy;
            deltaX = nx;
            deltaY = ny;
            // The focus is the midpoint, so pointers at (100, 100) and (300, 200) give (200, 150).
            focusX = cx0 + nx * 0.5f;
            focusY = cy0 + ny * 0.5f;
            final float c0 = event.getPressure(ci1);
            final float c1 = event.getPressure(ci2);
            final float p0 = prev.getPressure(pi1);
            final float p1 = prev.getPressure(pi2);
            pressureSum = c0 + c1;
            startPressureSum = p0 + p1;
        }
    }

    /**
     * Get another touching pointer
     *
     * @param event      The event object
     * @param anchorId   The id of the anchor pointer
     * @param actionPtrId The index of the pointer which should be ignored
     * @return If found, returns the pointer's index.  Otherwise, returns -1
     */
    public final int findOtherPointer(MotionEvent event,
                                      int anchorId,
                                      int actionPtrId) {
        // Total number of the touching pointers
        final int pts = event.getPointerCount();
        // Get the index of the anchor pointer
        final int ai = event.findPointerIndex(anchorId);
        // Iterate through each pointer
        for (int i = 0; i < pts; ++i) {
            // Skip the action pointer and anchor pointer
            if (i != actionPtrId && i != ai) {
                // Returns the lowest index that is neither the anchor's index nor actionPtrId,
                // which is an index, not an id. Passing -1 skips nothing. With three pointers, the
                // anchor at index 0 and actionPtrId 1, the result is 2.
                return i;
            }
        }
        // Not found, return -1
        return -1;
    }

    /**
     * Interface which motion callback implementations should extend.
     */
    public interface GestureListener {
    }

    /**
     * Default motion event callback implementation
     */
    public static class DefaultGestureCallback implements GestureListener {
    }

    /**
     * Reset the gesture detection state.
     */
    public final void reset() {
        // Recycles both held events and sets both ids to -1. inProgress, the spans, focus and
        // pressure are left as they are.
        if (previousEvent != null) {
            previousEvent.recycle();
            previousEvent = null;
        }
        if (currentEvent != null) {
            currentEvent.recycle();
            currentEvent = null;
        }
        gestureInProgress = false;
        primaryPointerId = -1;
        secondaryPointerId = -1;
        invalidGesture = false;
    }


}
