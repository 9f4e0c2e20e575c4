/*
 * Holds the two-finger state that TransformTouchListener reads and acts on. The caller stores a
 * copy of the event where the pair formed in startEvent, along with the two pointer ids. update
 * then compares that snapshot with a later event and gives the span vector at both moments, the
 * current midpoint and the pressure sums; if either pointer is missing, it sets invalid instead.
 * reset releases the held event copies and clears the pointer ids and the second-pointer and
 * invalid flags.
 */
package gesture.transform;

import android.view.MotionEvent;
import android.view.View;

public class MultiTouchDetector {

    public final GestureListener listener;
    public float focusX;
    public float focusY;
    public float prevPressureSum;
    public float pressureSum;
    /**
     * update sets this to -1 to mark it as not yet computed, and the touch listener fills
     * prevLength and startLength when a move needs them.
     */
    public float prevLength;
    public float startLength;
    public Vector2 currentVector = new Vector2();

    public int pointerId1;
    public int pointerId2;

    /**
     * When a new finger lands, the touch listener reads this to choose whether pointerId1 or
     * pointerId2 stays in the pair; reset leaves it unchanged.
     */
    public boolean inProgress;
    /**
     * Once this is set, the touch listener skips all two-finger handling until the next
     * ACTION_DOWN reset.
     */
    public boolean invalid;
    public float scaleFactor;
    public boolean hasSecondPointer;
    /**
     * A copy owned by this detector, taken when the pair formed; it must be recycled before it is
     * replaced, as reset does.
     */
    public MotionEvent startEvent;
    public float vectorX;
    public float vectorY;
    public float prevVectorX;
    public float prevVectorY;
    public MotionEvent previousEvent;

    public MultiTouchDetector(GestureListener l) {
        this.listener = l;
    }

    public final void reset() {
        if(startEvent != null) {
            startEvent.recycle();
            startEvent = null;
        }
        if(previousEvent != null) {
            previousEvent.recycle();
            previousEvent = null;
        }
        hasSecondPointer = false;
        pointerId1 = -1;
        pointerId2 = -1;
        invalid = false;
    }

    // returns the first pointer index that is neither excluded nor the given pointer's index
    public final int findNewPointerIndex(MotionEvent ev, int primaryPtrIndex, int secondaryPtrIndex) {
        final int count = ev.getPointerCount();
        // The first argument is a pointer id, turned into an index here; the second is compared as
        // an index. With three pointers, the given id at index 0 and excluded index 1, the result
        // is 2.
        final int index = ev.findPointerIndex(primaryPtrIndex);

        for (int id = 0; id < count; id++) {
            if (id != secondaryPtrIndex && id != index) {
                return id;
            }
        }

        return -1;
    }

    public final void update(View view, MotionEvent event) {

        final MotionEvent prev = previousEvent;
        if (prev != null)
            prev.recycle();
        previousEvent = MotionEvent.obtain(event);

        startLength = -1;
        prevLength = -1;
        scaleFactor = -1;

        currentVector.set(0, 0);

        final MotionEvent start = startEvent;

        int index0start = start.findPointerIndex(this.pointerId1);
        int index1start = start.findPointerIndex(this.pointerId2);

        int index0end = event.findPointerIndex(this.pointerId1);
        int index1end = event.findPointerIndex(this.pointerId2);


        final boolean hasStartPointers = index0start >= 0 && index1start >= 0;
        final boolean hasEndPointers = index0end >= 0 && index1end >= 0;

        // If a pointer is missing from either event, the measurement has no meaning, so
        // currentVector stays (0,0) and invalid is raised.
        if (!hasStartPointers || !hasEndPointers) {
            this.invalid = true;
            return;
        }

        float sx0 = start.getX(index0start);
        float sy0 = start.getY(index0start);

        float sx1 = start.getX(index1start);
        float sy1 = start.getY(index1start);

        float ex0 = event.getX(index0end);
        float ey0 = event.getY(index0end);

        float ex1 = event.getX(index1end);
        float ey1 = event.getY(index1end);

        // Span vectors point from pointer 1 to pointer 2. A start at (100,100) and (200,100) gives
        // (100,0), and the focus below is the midpoint, (150,100).
        float startVectorX = sx1 - sx0;
        float startVectorY = sy1 - sy0;

        float currentVectorX = ex1 - ex0;
        float currentVectorY = ey1 - ey0;

        currentVector.set(currentVectorX, currentVectorY);

        this.prevVectorX = startVectorX;
        this.prevVectorY = startVectorY;

        this.vectorX = currentVectorX;
        this.vectorY = currentVectorY;

        //Find the new focus position
        this.focusX = 0.5f * currentVectorX + ex0;
        this.focusY = 0.5f * currentVectorY + ey0;

        final float pressure0 = event.getPressure(index0end);
        final float pressure1 = event.getPressure(index1end);
        pressureSum = pressure0 + pressure1;

        final float prevPressure0 = start.getPressure(index0start);
        final float prevPressure1 = start.getPressure(index1start);
        prevPressureSum = prevPressure0 + prevPressure1;
    }

    public interface GestureListener {
    }

    public static class SimpleGestureListener implements GestureListener {

    }
}
