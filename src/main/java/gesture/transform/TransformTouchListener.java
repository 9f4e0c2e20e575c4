/*
 * Lets the user drag, pinch-scale and twist-rotate a view with touch. onTouch makes two passes
 * over each event. The first feeds MultiTouchDetector, which tracks a pair of pointers by id; on
 * each two-finger move it applies translation, scale and rotation derived from the pair's change
 * since the pair formed. The second pass follows a single active pointer and drags the view while
 * no second pointer is tracked. TransformListener keeps the focus and span vector from the moment
 * the pair formed, and each move is measured against them.
 */
package gesture.transform;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

public class TransformTouchListener implements View.OnTouchListener{
    public MultiTouchDetector detector = new MultiTouchDetector(new TransformListener());

    /**
     * A value of -1 means no finger is being followed for the single-finger drag.
     */
    public int activePointerId = -1;
    public float downX;
    public float downY;
    /**
     * Moves the view by a delta given in the view's own coordinate space. mapVectors applies the
     * view's scale and rotation but not its translation, so with scale 2 a 10 px local drag moves
     * the view 20 px in its parent.
     */
    public static void translateBy(View view, float x, float y) {
        float[] points = new float[] {
            x, y
        };

        Matrix m = view.getMatrix();
        m.mapVectors(points);
        view.setTranslationX(view.getTranslationX() + points[0]);
        view.setTranslationY(view.getTranslationY() + points[1]);
    }
    @Override
    public boolean onTouch(View view, MotionEvent event) {

        MultiTouchDetector d = detector;
        final int action = event.getActionMasked();

        // A new gesture starts from a clean detector even if the last one ended without an UP.
        if(action == MotionEvent.ACTION_DOWN)
            d.reset();

        // After a tracked pointer goes missing, the pair logic is skipped until the next
        // ACTION_DOWN; the single-finger pass below still runs.
        if(!d.invalid) {
            if(!d.hasSecondPointer) {
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        d.pointerId1 = event.getPointerId(0);
                        d.inProgress = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        d.reset();
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN: {
                        MotionEvent prev = d.startEvent;

                        if (prev != null)
                            prev.recycle();

                        // The snapshot where the pair formed; later moves are measured against it.
                        d.startEvent = MotionEvent.obtain(event);

                        int index = event.getActionIndex();
                        int index1 = event.findPointerIndex(d.pointerId1);
                        d.pointerId2 = event.getPointerId(index);

                        // If the primary id is absent, or belongs to the finger that just landed,
                        // another finger's id becomes the primary.
                        if (index1 < 0 || index1 == index) {
                            d.pointerId1 = event.getPointerId(d.findNewPointerIndex(event, d.pointerId2, -1));
                        }

                        d.inProgress = false;
                        // Order matters here: the detector measures this event first, then the
                        // listener copies the resulting focus and vector as the baseline.
                        d.update(view, event);
                        ((TransformListener) d.listener).update(view, d);
                        d.hasSecondPointer = true;
                        break;
                    }
                }
            } else {
                switch (action) {
                    case MotionEvent.ACTION_UP:
                        d.reset();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        d.update(view, event);

                        // the transform is applied only while the pressure ratio stays above the threshold
                        if (d.pressureSum / d.prevPressureSum > 0.67f) {
                            TransformListener listener = (TransformListener) d.listener;
                            // span ratio between the current and the start pointer vectors, computed once per update
                            if (d.scaleFactor == -1) {
                                if (d.startLength == -1) {
                                    // vectorX and vectorY are used rather than currentVector,
                                    // because currentVector is normalized in place a few lines
                                    // below.
                                    d.startLength = (float) Math.sqrt(d.vectorX * d.vectorX + d.vectorY * d.vectorY);
                                }
                                if (d.prevLength == -1) {
                                    d.prevLength = (float) Math.sqrt(d.prevVectorX * d.prevVectorX + d.prevVectorY * d.prevVectorY);
                                }
                                // The current span over the span at pairing: 150 px over 100 px
                                // gives 1.5.
                                d.scaleFactor = d.startLength / d.prevLength;
                            }
                            float scale = d.scaleFactor;
                            Vector2 lastVector = listener.lastVector;
                            Vector2 currentVector = d.currentVector;

                            int index = Vector2.DEFAULT_INDEX;
                            // Both vectors become unit length so atan2 compares only their
                            // directions; lastVector keeps the direction from when the pair
                            // formed.
                            lastVector.normalize();
                            currentVector.normalize();

                            //Find the rotation
                            float rotation = (float) ((Math.atan2(currentVector.y, currentVector.x) - Math.atan2(lastVector.y, lastVector.x)) * (180 / Math.PI));

                            //get scroll
                            float scrollX = d.focusX - listener.focusX;
                            float scrollY = d.focusY - listener.focusY;
                            // prevX and prevY are the focus recorded when the pair formed; the
                            // pivot moves there so that scale and rotation turn about that point.
                            float prevX = listener.focusX;
                            float prevY = listener.focusY;
                            //put the pivot
                            if(view.getPivotX() != prevX || view.getPivotY() != prevY) {
                                // Moving the pivot alone would shift the drawn view. So the
                                // origin's position is mapped before and after the move, and the
                                // translation takes back the difference, which keeps the view
                                // still.
                                float[] prevPoint = {0,0};
                                view.getMatrix().mapPoints(prevPoint);
                                view.setPivotX(prevX);
                                view.setPivotY(prevY);
                                float[] nowPoint = {0,0};
                                view.getMatrix().mapPoints(nowPoint);
                                float offsetX = nowPoint[0] - prevPoint[0];
                                float offsetY = nowPoint[1] - prevPoint[1];
                                //set the new point-origin
                                view.setTranslationX(view.getTranslationX() - offsetX);
                                view.setTranslationY(view.getTranslationY() - offsetY);
                            }

                            // The shift of the focus since the pair formed drags the view along
                            // with the fingers.
                            translateBy(view, scrollX, scrollY);

                            //Scale
                            float scale_ = view.getScaleX() * scale;
                            // Scale 2 with factor 1.5 becomes 3, while scale 8 with factor 1.5
                            // would be 12 and is clamped to 10. X and Y always get the same value.
                            scale_ = Math.max(minScale, Math.min(scale_, maxScale));
                            view.setScaleX(scale_);
                            view.setScaleY(scale_);

                            //Rotate
                            float rotation_ = view.getRotation() + rotation;
                            // A 170° rotation plus 20° gives 190°, which wraps to -170°.
                            if (rotation_ > 180f) {
                                rotation_ -= 360f;
                            } else if (rotation_ < -180f) {
                                rotation_ += 360f;
                            }
                            view.setRotation(rotation_);
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        d.reset();
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN: {
                        int id1 = d.pointerId1;
                        int id2 = d.pointerId2;
                        d.reset();
                        d.startEvent = MotionEvent.obtain(event);
                        // A new finger replaces one member of the pair. When inProgress is false,
                        // as it is after pairing, the later of the two stays and the new finger
                        // joins, so ids 0 and 1 with id 2 landing become 1 and 2.
                        d.pointerId1 = d.inProgress ? id1 : id2;
                        d.pointerId2 = event.getPointerId(event.getActionIndex());
                        d.inProgress = false;

                        if (event.findPointerIndex(d.pointerId1) < 0 || d.pointerId1 == d.pointerId2) {
                            d.pointerId1 = event.getPointerId(d.findNewPointerIndex(event, d.pointerId2, -1));
                        }

                        d.update(view, event);
                        ((TransformListener) d.listener).update(view, d);
                        d.hasSecondPointer = true;
                        break;
                    }
                    case MotionEvent.ACTION_POINTER_UP: {
                        final int pointerCount = event.getPointerCount();
                        final int droppedIndex = event.getActionIndex();
                        final int droppedId = event.getPointerId(droppedIndex);

                        // A lifted pair member can be replaced by another finger only when more
                        // than two fingers are down.
                        if(pointerCount > 2) {
                            int id1 = d.pointerId1;

                            // break handleDrop jumps to the re-snapshot after the outer block, and
                            // break replacePointer jumps to the one after the inner block. Each
                            // re-snapshot recycles startEvent and measures again.
                            handleDrop:
                            {
                                replacePointer:
                                {
                                    if (droppedId == id1) {
                                        int newPrimaryIndex = d.findNewPointerIndex(event, d.pointerId2, droppedIndex);

                                        if (newPrimaryIndex < 0)
                                            break handleDrop;
                                        d.pointerId1 = event.getPointerId(newPrimaryIndex);
                                        d.inProgress = true;
                                    } else {
                                        if (droppedId != d.pointerId2)
                                            break replacePointer;
                                        int newSecondaryIndex = d.findNewPointerIndex(event, id1, droppedIndex);

                                        if (newSecondaryIndex < 0)
                                            break replacePointer;
                                        d.pointerId2 = event.getPointerId(newSecondaryIndex);
                                        d.inProgress = false;
                                    }

                                    d.startEvent.recycle();
                                    d.startEvent = MotionEvent.obtain(event);
                                    d.update(view, event);
                                    ((TransformListener) d.listener).update(view, d);
                                    d.hasSecondPointer = true;
                                }
                                d.startEvent.recycle();
                                d.startEvent = MotionEvent.obtain(event);
                                d.update(view, event);
                            }
                            d.startEvent.recycle();
                            d.startEvent = MotionEvent.obtain(event);
                            d.update(view, event);
                        }

                        d.update(view, event);
                        // After any lift the pair ends. The remaining tracked id becomes the
                        // single primary and its position becomes the focus. reset clears
                        // hasSecondPointer, so later events take the single-pointer branch.
                        int id = d.pointerId1;

                        if (droppedId == id)
                            id = d.pointerId2;

                        int index2 = event.findPointerIndex(id);
                        d.focusX = event.getX(index2);
                        d.focusY = event.getY(index2);
                        d.reset();
                        d.pointerId1 = id;
                        d.inProgress = true;
                        break;
                    }
                }
            }
        }

        // This pass runs on every event, even when the detector is invalid, and follows one finger
        // for dragging.
        final int rawAction = event.getAction();
        final int upIndex;
        // ANDing with the raw action leaves the masked action, since those low bits are part of
        // the raw value.
        switch (event.getActionMasked() & rawAction)
        {
        case MotionEvent.ACTION_DOWN:
            downX = event.getX();
            downY = event.getY();
            activePointerId = event.getPointerId(0);
            break;

        case MotionEvent.ACTION_MOVE:
            int pointerIndex = event.findPointerIndex(activePointerId);

            if (pointerIndex != -1) {
                float currentX = event.getX(pointerIndex);
                float currentY = event.getY(pointerIndex);

                // Coordinates are relative to the view, so moving the view by the delta brings the
                // grab point back under the finger; that is why downX is not advanced on each
                // move.
                if(!d.hasSecondPointer)
                    translateBy(view, currentX - downX, currentY - downY);
            }
            break;

        case MotionEvent.ACTION_CANCEL:
            activePointerId = -1;
            break;

        case MotionEvent.ACTION_UP:
            activePointerId = -1;
            break;

        case MotionEvent.ACTION_POINTER_UP:
            upIndex = (rawAction & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
            int pointerId = event.getPointerId(upIndex);

            if (pointerId == activePointerId) {
                // Following moves to index 0 or 1, whichever finger was not lifted, and that
                // finger's position becomes the new grab point.
                final int otherIndex = upIndex == 0 ? 1 : 0;
                downX = event.getX(otherIndex);
                downY = event.getY(otherIndex);
                activePointerId = event.getPointerId(otherIndex);
            } else {
                // The view moved under the staying finger during the two-finger gesture, so its
                // down point is taken again.
                int activeIndex = event.findPointerIndex(activePointerId);
                downX = event.getX(activeIndex);
                downY = event.getY(activeIndex);
            }
            break;
        }
        return true;
    }

    /**
     * Holds the baseline taken whenever a pair forms or is replaced: the focus and a copy of the
     * span vector, which moves compare against for scroll and rotation.
     */
    private class TransformListener extends MultiTouchDetector.SimpleGestureListener {
        public Vector2 lastVector = new Vector2();
        public float focusX;
        public float focusY;

        public boolean update(View view, MultiTouchDetector d) {
            focusX = d.focusX;
            focusY = d.focusY;
            // PointF.set copies the coordinates, so normalizing the detector's vector later does
            // not change this one.
            lastVector.set(d.currentVector);
            return true;
        }
    }

    /**
     * Bounds for the uniform scale applied on two-finger moves.
     */
    public float minScale = 0.2f;
    public float maxScale = 10.0f;
}
