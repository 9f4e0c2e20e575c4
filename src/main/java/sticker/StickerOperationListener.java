/*
 * Callbacks a sticker icon gets for move, tap and release events, each with the sticker view and
 * the motion event.
 */
package sticker;

import android.view.MotionEvent;

import com.velleren.stickerview.StickerView;

public interface StickerOperationListener {
    void onTouchMove(StickerView stickerView, MotionEvent event);

    void onActionTap(StickerView stickerView, MotionEvent event);

    void onTouchRelease(StickerView stickerView, MotionEvent event);
}
