/*
 * Mirrors the handled sticker left to right on tap; with no handled sticker, or on move and
 * release, it does nothing.
 */
package sticker;

import android.view.MotionEvent;

import com.velleren.stickerview.StickerView;

public class FlipHorizontalHandler implements StickerOperationListener {



    @Override
    public void onActionTap(StickerView view, MotionEvent event) {
        Sticker currentSticker = view.handlingSticker;
        if (currentSticker != null) {
            currentSticker.getCenterPoint(view.midPoint);
            // preScale mirrors about the unmapped centre before the existing transform, so the
            // sticker flips in place without moving or turning.
            currentSticker.matrix.preScale(-1, 1, view.midPoint.x, view.midPoint.y);
            // The flag is toggled so that getBoundPoints lists the corners in the order that
            // matches the flipped image.
            currentSticker.flippedHorizontally = !currentSticker.flippedHorizontally;
            view.invalidate();
        }
    }


    @Override
    public void onTouchMove(StickerView stickerView, MotionEvent event) {
        //do nothing
    }

    @Override
    public void onTouchRelease(StickerView stickerView, MotionEvent event) {
        //do nothing
    }
}
