/*
 * Moves, scales and rotates a text layer view from touch input, and on a first touch marks that
 * layer as selected in the editor and opens its font style panel. onTouch sends each event through
 * two stages: the first keeps a TwoFingerGestureDetector in step with the fingers and, on
 * two-finger moves, calls statInvoke to set the pivot, translation, scale and rotation; the second
 * drags with one finger, turns a touch without moves into a click and runs the selection. Both
 * stages share the detector's fields and the ShadowGestureCallback's start focus and vector, and
 * each pinch measures its changes from the event captured when it began. ACTION_DOWN must reset
 * the detector before anything else reads it.
 */
package app.sticker.touch;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.axion.textonphotoimage.R;
import com.velleren.activity.VelleRenEditorActivity;
import com.velleren.fragment.textcolor.FontStyleFragment;

import app.util.Utils;
import app.util2.LogUtil;

/**
 * A touch listener that drags, scales and rotates a text layer view and selects it in the {@link VelleRenEditorActivity}
 */
public class ShadowTextTouchListener implements View.OnTouchListener {

    /**
     * Checked against VelleRenEditorActivity on each ACTION_DOWN; with any other context the
     * selection and panel changes are skipped.
     */
    public Context context;
    /**
     * Id of the pointer that drives single-finger drags; -1 while no drag pointer is set.
     */
    public int activePointerId = -1;
    /**
     * Touch point at ACTION_DOWN in the view's own frame; that frame moves with the view, so this
     * stays the reference for every drag step.
     */
    public float lastX;
    public float lastY;
    /**
     * Built with a ShadowGestureCallback, which every cast of callback in this class relies on; as
     * an inner instance the callback belongs to this listener.
     */
    public TwoFingerGestureDetector gestureHelper = new TwoFingerGestureDetector(new ShadowGestureCallback());
    /**
     * Bounds that the view's scale is clamped to after each two-finger move.
     */
    public float maxScale = 10f;
    public float minScale = 0.5f;
    /**
     * Compared with the tag of each FrameLayout child of itemContainer to find this listener's
     * layer.
     */
    public String tag;
    public FrameLayout container;
    /**
     * Stays true from ACTION_DOWN until the first ACTION_MOVE, so ACTION_UP fires a click only
     * when no move event arrived.
     */
    public boolean moved = true;

    /**
     * Leaves container null; the three-argument form also stores the given FrameLayout.
     */
    public ShadowTextTouchListener(Context context, String tag) {
        this.context = context;
        this.tag = tag;
    }

    public ShadowTextTouchListener(Context context, String tag, FrameLayout cont) {
        this.context = context;
        this.tag = tag;
        this.container = cont;
    }

    /**
     * Turns a delta in the view's local frame into the parent frame with the view's matrix and
     * adds it to the translation; mapVectors ignores translation, so only scale and rotation
     * apply. Example: at scale 2 with no rotation, (5, 0) becomes (10, 0); at 90 degrees and scale
     * 1 it becomes (0, 5).
     */
    public static void adjustTranslation(View view, float deltaX, float deltaY) {
        float[] deltaVector = {deltaX, deltaY};
        view.getMatrix().mapVectors(deltaVector);
        view.setTranslationX(view.getTranslationX() + deltaVector[0]);
        view.setTranslationY(view.getTranslationY() + deltaVector[1]);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        LogUtil.log("shadowTextView", "actionMasked -> " + event.getActionMasked());
        TwoFingerGestureDetector gestureDetector = gestureHelper;

        final int maskedAction = event.getActionMasked();
        // A new touch starts from a cleared detector, which also clears invalidGesture so the
        // branches below can run again.
        if (maskedAction == MotionEvent.ACTION_DOWN) {
            gestureDetector.reset();
        }
        // Once updateGestureState has found a tracked pointer missing, this stage only logs until
        // the next ACTION_DOWN resets it, while the single-finger handling below still runs.
        if (gestureDetector.invalidGesture) {
            LogUtil.log("TouchActionEvent", "mInvalidGesture 1-> " + gestureDetector.invalidGesture);
        } else if (gestureDetector.gestureInProgress) {
            switch (maskedAction) {
                // Lifting the last finger or a cancel ends the pinch and frees both stored events.
                case MotionEvent.ACTION_UP:
                    gestureDetector.reset();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    gestureDetector.reset();
                    break;

                // A finger lift during a pinch: with more than two fingers down, a lifted tracked
                // pointer is replaced by another finger and the pinch restarts from the new pair;
                // otherwise control reaches the end of this case.
                case MotionEvent.ACTION_POINTER_UP: {
                    final int pointerCount = event.getPointerCount();
                    final int actionIndex = event.getActionIndex();
                    final int actionId = event.getPointerId(actionIndex);
                    if (pointerCount > 2) {
                        if (actionId == gestureDetector.primaryPointerId) {
                            // Looks for a pointer index that is neither the secondary pointer's
                            // nor the lifted one's; -1 means no such finger.
                            final int newPointerIndex = gestureDetector.findOtherPointer(event,
                                    gestureDetector.secondaryPointerId, actionIndex);
                            if (newPointerIndex >= 0) {
                                gestureDetector.primaryPointerId = event.getPointerId(newPointerIndex);
                                // inProgress true makes the next ACTION_POINTER_DOWN keep the
                                // primary pointer as its anchor.
                                gestureDetector.inProgress = true;
                                gestureDetector.previousEvent.recycle();
                                // previousEvent is replaced before updateGestureState so the new
                                // pair's start values come from this event, and onGestureBegin
                                // records them as the new start focus and vector.
                                gestureDetector.previousEvent = MotionEvent.obtain(event);
                                gestureDetector.updateGestureState(view, event);
                                gestureDetector.gestureInProgress = ((ShadowGestureCallback) gestureDetector.callback).onGestureBegin(view, gestureDetector);
                                LogUtil.log("shadowTextView", "mGestureInProgress pointerId -> " + gestureDetector.gestureInProgress);
                                gestureDetector.previousEvent.recycle();
                                gestureDetector.previousEvent = MotionEvent.obtain(event);
                                gestureDetector.updateGestureState(view, event);
                                // The gesture goes on with the replacement pointer.
                                break;
                            }
                        } else {
                            if (actionId == gestureDetector.secondaryPointerId) {
                                final int newPointerIndex = gestureDetector.findOtherPointer(event,
                                        gestureDetector.primaryPointerId, actionIndex);
                                if (newPointerIndex >= 0) {
                                    gestureDetector.secondaryPointerId = event.getPointerId(newPointerIndex);
                                    // inProgress false makes the next ACTION_POINTER_DOWN keep the
                                    // old secondary pointer as its anchor.
                                    gestureDetector.inProgress = false;
                                    gestureDetector.previousEvent.recycle();
                                    gestureDetector.previousEvent = MotionEvent.obtain(event);
                                    gestureDetector.updateGestureState(view, event);
                                    gestureDetector.gestureInProgress = ((ShadowGestureCallback) gestureDetector.callback).onGestureBegin(view, gestureDetector);
                                    LogUtil.log("shadowTextView", "mGestureInProgress pointerId -> " + gestureDetector.gestureInProgress);
                                    // The gesture goes on with the replacement pointer.
                                    break;
                                }
                            }
                            // Reached when the lifted pointer is neither tracked pointer, or when
                            // no replacement for the secondary exists; the state is refreshed here
                            // and again below, and control then goes on to the code that ends the
                            // pinch.
                            gestureDetector.previousEvent.recycle();
                            gestureDetector.previousEvent = MotionEvent.obtain(event);
                            gestureDetector.updateGestureState(view, event);
                        }
                        gestureDetector.previousEvent.recycle();
                        gestureDetector.previousEvent = MotionEvent.obtain(event);
                        gestureDetector.updateGestureState(view, event);
                    }

                    // This part runs for every pointer lift that leaves no replacement pointer,
                    // including with exactly two pointers. The gesture ends and the pointer that
                    // stays down becomes the primary one.
                    gestureDetector.updateGestureState(view, event);
                    // id of the pointer that stays down
                    int skipIndex = actionId == gestureDetector.primaryPointerId ? gestureDetector.secondaryPointerId : gestureDetector.primaryPointerId;

                    // skipIndex holds a pointer id; its index in this event gives the remaining
                    // finger's position, stored as the focus before reset runs.
                    final int index = event.findPointerIndex(skipIndex);
                    gestureDetector.focusX = event.getX(index);
                    gestureDetector.focusY = event.getY(index);

                    // reset drops both ids and the stored events; primary is then set to the
                    // remaining finger and inProgress to true, the same state as after
                    // ACTION_DOWN, so the next finger down starts a fresh pinch through the branch
                    // that runs when no pinch is active.
                    gestureDetector.reset();
                    gestureDetector.primaryPointerId = skipIndex;
                    gestureDetector.inProgress = true;
                    break;
                }

                // A new finger during a pinch restarts it, with the new finger as secondary and
                // one old finger as primary, chosen by inProgress.
                case MotionEvent.ACTION_POINTER_DOWN: {
                    final int oldPrimaryId = gestureDetector.primaryPointerId;
                    final int oldSecondaryId = gestureDetector.secondaryPointerId;
                    // reset recycles and nulls previousEvent, so the copy below needs no null
                    // check.
                    gestureDetector.reset();
                    gestureDetector.previousEvent = MotionEvent.obtain(event);
                    gestureDetector.primaryPointerId = gestureDetector.inProgress ?
                            oldPrimaryId : oldSecondaryId;
                    gestureDetector.secondaryPointerId = event.getPointerId(event.getActionIndex());
                    gestureDetector.inProgress = false;
                    int secondaryPointerIndex = event.findPointerIndex(gestureDetector.primaryPointerId);
                    // If the chosen anchor is no longer in the event or is the new finger itself,
                    // another finger is used; ACTION_POINTER_DOWN means at least two pointers are
                    // down, so one is found.
                    if (secondaryPointerIndex < 0 || gestureDetector.primaryPointerId == gestureDetector.secondaryPointerId) {
                        gestureDetector.primaryPointerId = event.getPointerId(gestureDetector.findOtherPointer(event, gestureDetector.secondaryPointerId, -1));
                    }
                    // previousEvent and the event are the same here, so start and current span,
                    // vector and pressure are equal and later moves are measured from this moment.
                    gestureDetector.updateGestureState(view, event);
                    gestureDetector.gestureInProgress = ((ShadowGestureCallback) gestureDetector.callback).onGestureBegin(view, gestureDetector);
                    LogUtil.log("shadowTextView", "mGestureInProgress 5 -> " + gestureDetector.gestureInProgress);
                    break;
                }

                // previousEvent is not replaced on moves, so each update compares the current
                // fingers with those captured when the pinch began.
                case MotionEvent.ACTION_MOVE:
                    gestureDetector.updateGestureState(view, event);
                    // Current pressure sum over the sum at pinch start; for example 0.5 + 0.5 now
                    // against 0.6 + 0.6 at start gives about 0.83, above 0.67, so the move is
                    // applied. A zero start sum gives an infinite or NaN ratio, and NaN fails the
                    // comparison.
                    final float multipliers = gestureDetector.pressureSum / gestureDetector.startPressureSum;
                    if (multipliers > TwoFingerGestureDetector.DEFAULT_GESTURE_PRESSURE_THRESH) {
                        statInvoke(view, event, multipliers, gestureDetector);
                    }
                    break;
            }
        } else {
            LogUtil.log("TouchActionEvent", "mInvalidGesture if 1 -> " + gestureDetector.invalidGesture);
            // The first finger down becomes the primary pointer.
            if (maskedAction == MotionEvent.ACTION_DOWN) {
                gestureDetector.primaryPointerId = event.getPointerId(0);
                gestureDetector.inProgress = true;
            } else if (maskedAction == MotionEvent.ACTION_UP) {
                gestureDetector.reset();
            } else if (maskedAction == MotionEvent.ACTION_POINTER_DOWN) {
                if (gestureDetector.previousEvent != null) {
                    gestureDetector.previousEvent.recycle();
                }
                gestureDetector.previousEvent = MotionEvent.obtain(event);
                int secondaryPointerIndex;
                int actionIndex = event.getActionIndex();
                // Despite its name, secondaryPointerIndex is the primary pointer's index; when it
                // is missing or is the finger just added, findOtherPointer picks the first other
                // index.
                secondaryPointerIndex = event.findPointerIndex(gestureDetector.primaryPointerId);
                final int secondaryId = event.getPointerId(actionIndex);
                gestureDetector.secondaryPointerId = secondaryId;
                if (secondaryPointerIndex < 0 || secondaryPointerIndex == actionIndex) {
                    gestureDetector.primaryPointerId = event.getPointerId(gestureDetector.findOtherPointer(event, secondaryId, -1));
                }
                gestureDetector.inProgress = false;
                // With previousEvent and the event identical, the begin state equals the current
                // state; onGestureBegin returns true, so gestureInProgress becomes true here.
                gestureDetector.updateGestureState(view, event);
                gestureDetector.gestureInProgress = ((ShadowGestureCallback) gestureDetector.callback).onGestureBegin(view, gestureDetector);
                LogUtil.log("shadowTextView", "mGestureInProgress 1 -> " + gestureDetector.gestureInProgress);
            }
        }

        int action = event.getAction();
        LogUtil.log("TouchActionEvent", "Action -> " + action);
        LogUtil.log("TouchActionEvent", "event.getActionMasked() -> " + event.getActionMasked());
        // action & getActionMasked() equals the masked action, since the mask keeps only the low
        // byte; for a second finger lifting, 0x106 & 6 gives 6.
        switch (action & event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                LogUtil.log("shadowTextView", "ACTION_DOWN");
                moved = true;
                lastX = event.getX();
                lastY = event.getY();
                // Only one pointer exists at ACTION_DOWN; its id becomes the drag pointer.
                activePointerId = event.getPointerId(0);

                if (context instanceof VelleRenEditorActivity) {
                    VelleRenEditorActivity activity = (VelleRenEditorActivity) context;
                    // Clears any selected sticker so only this text layer shows as selected.
                    if (activity.activeStickerView != null) {
                        activity.activeStickerView.handlingSticker = null;
                        activity.activeStickerView.invalidate();
                    }
                    activity.hideLayerList();
                    activity.popEditorFragment();
                    activity.imageEditorOptions.setVisibility(View.GONE);
                    activity.textEditorOptions.setVisibility(View.VISIBLE);
                    activity.effectListPanel.setVisibility(View.GONE);
                    activity.overlaysPanel.setVisibility(View.GONE);

                    // The toolbar icons are reset first; the font style icon is then given its
                    // selected drawable, so that assignment must stay after these calls.
                    Utils.setVelleRenImage(activity, R.drawable.ic_add_text_unselected, activity.addTextIcon);
                    Utils.setVelleRenImage(activity, R.drawable.ic_add_effects_unselected, activity.addEffectsIcon);
                    Utils.setVelleRenImage(activity, R.drawable.ic_add_sticker_unselected, VelleRenEditorActivity.addStickerIcon);
                    Utils.setVelleRenImage(activity, R.drawable.ic_add_bg_unselected, VelleRenEditorActivity.addBackgroundIcon);
                    Utils.setVelleRenImage(activity, R.drawable.ic_add_opacity_overlay_unselected, activity.addOverlayIcon);
                    Utils.setVelleRenImage(activity, R.drawable.ic_font_style_unselector, VelleRenEditorActivity.fontStyleIcon);
                    Utils.setVelleRenImage(activity, R.drawable.ic_text_color_unselector, VelleRenEditorActivity.textColorIcon);
                    Utils.setVelleRenImage(activity, R.drawable.ic_text_pattern_unselector, VelleRenEditorActivity.textPatternIcon);
                    Utils.setVelleRenImage(activity, R.drawable.ic_text_shadow_unselector, VelleRenEditorActivity.textShadowIcon);
                    Utils.setVelleRenImage(activity, R.drawable.ic_three_dd_text_unselector, VelleRenEditorActivity.threeDTextIcon);

                    VelleRenEditorActivity.fontStyleIcon
                            .setImageDrawable(activity.getResources()
                                    .getDrawable(R.drawable.ic_font_style_selector));


                    // A font style fragment is created only when the current fragment is not one
                    // already, so repeated touches reuse the open panel.
                    if (!(activity.getCurrentFragment() instanceof FontStyleFragment)) {
                        final FontStyleFragment fontStyleFragment = new FontStyleFragment();
                        fontStyleFragment.fontLoader = activity;
                        activity.showEditorFragment(fontStyleFragment, "textGradientColor");
                    }

                    // Counts only FrameLayout children, so it is the layer's index in
                    // themeTextData.textInfoList. The entries must be in the same order as those
                    // children.
                    int textIndex = 0;

                    // The touched layer gets the border and its delete and change buttons; every
                    // other FrameLayout child loses them.
                    for (int childIndex = 0; childIndex < activity.itemContainer.getChildCount(); childIndex++) {
                        if (activity.itemContainer.getChildAt(childIndex) instanceof FrameLayout) {
                            // Each FrameLayout child needs a non-null tag, since equals is called
                            // on getTag().
                            if (activity.itemContainer.getChildAt(childIndex).getTag().equals(tag)) {
                                // textIndex, not childIndex, picks the data entry, so children
                                // that are not FrameLayouts do not shift it.
                                activity.selectedTextItem = activity.themeTextData.textInfoList.get(textIndex);
                                activity.selectedTextLayout = activity.itemContainer.getChildAt(childIndex);
                                activity.itemContainer.getChildAt(childIndex).findViewById(R.id.relViews).setBackgroundResource(R.drawable.border_text_template_item);
                                activity.itemContainer.getChildAt(childIndex).findViewById(R.id.delete_text).setVisibility(View.VISIBLE);
                                activity.itemContainer.getChildAt(childIndex).findViewById(R.id.ivChangeText).setVisibility(View.VISIBLE);
                            } else {
                                activity.itemContainer.getChildAt(childIndex).findViewById(R.id.relViews).setBackground(null);
                                activity.itemContainer.getChildAt(childIndex).findViewById(R.id.delete_text).setVisibility(View.INVISIBLE);
                                activity.itemContainer.getChildAt(childIndex).findViewById(R.id.ivChangeText).setVisibility(View.INVISIBLE);
                            }
                            textIndex++;

                        }
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                LogUtil.log("shadowTextView", "ACTION_UP");
                // Fires the view's click only for a touch that saw no move event.
                if (moved) {
                    view.performClick();
                }
                activePointerId = -1;
                break;

            case MotionEvent.ACTION_MOVE:
                LogUtil.log("shadowTextView", "ACTION_MOVE");
                moved = false;
                // The drag is skipped when the drag pointer is not in this event, for example
                // after ACTION_CANCEL or ACTION_UP set it to -1.
                int pointerIndex = event.findPointerIndex(activePointerId);
                if (pointerIndex != -1) {
                    LogUtil.log("shadowTextView", "ACTION_MOVE Update Size");

                    float x = event.getX(pointerIndex);
                    float y = event.getY(pointerIndex);
                    // While a pinch is active, statInvoke moves the view, so the drag is skipped
                    // and the view is not translated by both paths.
                    if (!gestureHelper.gestureInProgress) {
                        LogUtil.log("shadowTextView", "ACTION_MOVE adjustTranslation");
                        // x - lastX is how far the finger has slid from its down point in the
                        // view's frame; as the view follows, the finger's local position returns
                        // toward lastX, so each step adds only the new slide.
                        adjustTranslation(view, x - lastX, y - lastY);
                    }
                }
                break;

            case MotionEvent.ACTION_POINTER_UP: {
                LogUtil.log("shadowTextView", "ACTION_POINTER_UP");
                // Same value as getActionIndex: the lifted pointer's index from bits 8 to 15 of
                // action, so action 0x106 gives index 1.
                int upIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK)
                        >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                int pointerId = event.getPointerId(upIndex);
                if (pointerId == activePointerId) {
                    // When the drag finger lifts, dragging moves to index 0, or to 1 if index 0
                    // lifted; that finger's position becomes the new reference so the view does
                    // not jump.
                    int newPointerIndex = upIndex == 0 ? 1 : 0;
                    lastX = event.getX(newPointerIndex);
                    lastY = event.getY(newPointerIndex);
                    activePointerId = event.getPointerId(newPointerIndex);
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                LogUtil.log("shadowTextView", "ACTION_CANCEL");

                // Clearing the drag pointer makes later moves in this stream find no pointer.
                activePointerId = -1;
                break;
            }

        }
        // Consuming every event, including ACTION_DOWN, keeps this view receiving the rest of the
        // touch stream.
        return true;
    }

    /**
     * Applies one pinch step from the detector's values: the pivot goes to the focus recorded at
     * pinch start, the view shifts by how far the focus has moved since then, and scale and
     * rotation change by the span ratio and angle since then. setPivot runs first and offsets its
     * own shift, so only the changes after it move the view.
     */
    private void statInvoke(View view, MotionEvent event, float pressureRatio, TwoFingerGestureDetector twoFingerGestureDetector) {
        ShadowGestureCallback gestureCallback = (ShadowGestureCallback) twoFingerGestureDetector.callback;

        float scaleFactor = calScaleFactor(view, twoFingerGestureDetector);
        final float deltaRotation = calDeltaRotation(twoFingerGestureDetector, gestureCallback);
        // Focus travel since the pinch began, in the view's frame.
        final float translationDeltaX = twoFingerGestureDetector.focusX - gestureCallback.startX;
        final float translationDeltaY = twoFingerGestureDetector.focusY - gestureCallback.startY;
        final float pivotX = gestureCallback.startX;

        final float pivotY = gestureCallback.startY;
        final float scaleFactorMin = minScale;
        final float scaleFactorMax = maxScale;
        setPivot(view, pivotX, pivotY);
        adjustTranslation(view, translationDeltaX, translationDeltaY);
        float scale = view.getScaleX();
        scale *= scaleFactor;
        // Clamps to the bounds; for example scale 4 times factor 3 gives 12, kept at 10.
        scale = Math.max(scaleFactorMin, Math.min(scaleFactorMax, scale));
        view.setScaleX(scale);
        view.setScaleY(scale);
        float rotation = view.getRotation();
        rotation += deltaRotation;
        // Keeps rotation near the range -180 to 180; for example 170 + 30 = 200 becomes -160.
        if (rotation > 180f)
            rotation -= 360f;
        else if (rotation < -180f)
            rotation += 360f;
        view.setRotation(rotation);
    }

    /**
     * Angle in degrees from the pinch-start vector to the current one, from the difference of
     * their atan2 angles. Example: start (1, 0) and now (0, 1) give 90; with y growing downward
     * that is clockwise, the direction View rotation uses. Both vectors are normalized in place,
     * which keeps their angles; a zero-length vector turns into NaN.
     */
    private static float calDeltaRotation(TwoFingerGestureDetector twoFingerGestureDetector, ShadowGestureCallback cb) {
        cb.startVector.normalize();
        final PointVector endVector = twoFingerGestureDetector.vector;
        endVector.normalize();
        final PointVector beginVector = cb.startVector;
        final double cur = Math.atan2(endVector.y, endVector.x);
        final double prev = Math.atan2(beginVector.y, beginVector.x);
        return (float) ((cur - prev) * (180 / Math.PI));
    }

    /**
     * Distance between the fingers now divided by the distance at pinch start; startSpan is filled
     * with the current distance and startSpanSquared with the start distance. Example: 300 px now
     * and 200 px at start give 1.5. The -1 values set by each updateGestureState mark these fields
     * as not yet computed, so they are computed once per update. A zero start distance gives
     * infinity, which the clamp in statInvoke turns into maxScale.
     */
    private static float calScaleFactor(View view, TwoFingerGestureDetector twoFingerGestureDetector) {
        if (twoFingerGestureDetector.scaleFactor == -1.0F) {
            if (twoFingerGestureDetector.startSpan == -1.0F)
                twoFingerGestureDetector.startSpan = (float) Math.sqrt(twoFingerGestureDetector.deltaX * twoFingerGestureDetector.deltaX + twoFingerGestureDetector.deltaY * twoFingerGestureDetector.deltaY);
            float startSpan = twoFingerGestureDetector.startSpan;
            if (twoFingerGestureDetector.startSpanSquared == -1.0F)
                twoFingerGestureDetector.startSpanSquared = (float) Math.sqrt(twoFingerGestureDetector.startDeltaX * twoFingerGestureDetector.startDeltaX + twoFingerGestureDetector.startDeltaY * twoFingerGestureDetector.startDeltaY);
            twoFingerGestureDetector.scaleFactor = startSpan / twoFingerGestureDetector.startSpanSquared;
        }
        return twoFingerGestureDetector.scaleFactor;
    }

    /**
     * Moves the pivot without a visible jump: it maps the local origin through the matrix before
     * and after the change and takes the difference off the translation. Example: at scale 2,
     * moving pivotX from 0 to 100 moves the origin from 0 to -100, so 100 is added to
     * translationX.
     */
    private static void setPivot(View view, float pivotX, float pivotY) {
        if (view.getPivotX() != pivotX || view.getPivotY() != pivotY) {
            final float[] prevPoint = {0, 0};
            view.getMatrix().mapPoints(prevPoint);
            view.setPivotX(pivotX);
            view.setPivotY(pivotY);
            final float[] nowPoint = {0, 0};
            view.getMatrix().mapPoints(nowPoint);
            final float dx = nowPoint[0] - prevPoint[0];
            final float dy = nowPoint[1] - prevPoint[1];
            view.setTranslationX(view.getTranslationX() - dx);
            view.setTranslationY(view.getTranslationY() - dy);
        }
    }

    /**
     * Records the starting state each time a pinch begins or restarts; statInvoke measures
     * translation and rotation against these values.
     */
    public class ShadowGestureCallback extends TwoFingerGestureDetector.DefaultGestureCallback {
        /**
         * Holds a copy of the vector's values, since the detector zeroes and refills its own
         * vector on every update.
         */
        public PointVector startVector = new PointVector();
        public float startX;
        public float startY;

        /**
         * Returns true in every case, and the caller stores that as gestureInProgress.
         */
        public boolean onGestureBegin(View view,
                                      TwoFingerGestureDetector twoFingerGestureDetector) {
            startX = twoFingerGestureDetector.focusX;
            startY = twoFingerGestureDetector.focusY;
            startVector.set(twoFingerGestureDetector.vector);
            return true;
        }
    }
}
