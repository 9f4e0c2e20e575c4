/*
 * Scales and rotates the handled sticker as the user drags, measured about stickerView.midPoint.
 * On tap it reports the current sticker to the view's outer listener, if one is set.
 */
package sticker;

import android.view.MotionEvent;

import com.velleren.stickerview.StickerView;

public class TransformHandler implements StickerOperationListener {


    @Override
    public void onTouchMove(StickerView stickerView, MotionEvent event) {
        Sticker currentSticker = stickerView.handlingSticker;
        if (currentSticker != null) {

            float newDistance = stickerView.calculateDistance(stickerView.midPoint.x, stickerView.midPoint.y, event.getX(), event.getY());
            float newRotation = stickerView.calculateRotation(stickerView.midPoint.x, stickerView.midPoint.y, event.getX(), event.getY());

            // Starting from savedMatrix on each move makes the change relative to the touch-down
            // state, so it does not pile up with every event. Example: oldDistance 100 and
            // newDistance 150 give a 1.5 scale. oldDistance must not be 0.
            stickerView.matrix.set(stickerView.savedMatrix);
            stickerView.matrix.postScale(newDistance / stickerView.oldDistance, newDistance / stickerView.oldDistance, stickerView.midPoint.x, stickerView.midPoint.y);
            stickerView.matrix.postRotate(newRotation - stickerView.oldRotation, stickerView.midPoint.x, stickerView.midPoint.y);
            // The result is copied into the sticker's own matrix, which StickerItem.draw uses.
            currentSticker.matrix.set(stickerView.matrix);
        }
    }

    @Override
    public void onActionTap(StickerView stickerView, MotionEvent event) {


        if (stickerView.getOnStickerOperationListener() != null) {
            stickerView
                    .getOnStickerOperationListener()
                    .onStickerTapped(stickerView.getCurrentSticker());
        }
    }

    @Override
    public void onTouchRelease(StickerView stickerView, MotionEvent event) {
        //do nothing
    }
}
