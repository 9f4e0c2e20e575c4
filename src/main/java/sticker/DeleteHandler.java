/*
 * Removes the current sticker from the sticker view when the icon is tapped; move and release
 * events are ignored.
 */
package sticker;

import android.view.MotionEvent;

import com.velleren.stickerview.StickerView;

public class DeleteHandler implements StickerOperationListener {

    @Override
    public void onTouchMove(StickerView view, MotionEvent event) {
        //do nothing
    }

    @Override
    public void onActionTap(StickerView view, MotionEvent event) {
        view.removeCurrentSticker();
    }

    @Override
    public void onTouchRelease(StickerView view, MotionEvent event) {
        //do nothing
    }
}
