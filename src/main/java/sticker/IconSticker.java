/*
 * A sticker drawn from a given drawable that also takes move, tap and release events and passes
 * each one to its listener. When no listener is set, the event is dropped.
 */
package sticker;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.velleren.stickerview.StickerView;

public class IconSticker extends StickerItem implements StickerOperationListener {


    public float iconSize = 30.0f;


    public float touchX;
    public float touchY;
    public int iconType = 0;
    /**
     * The handler each event is passed to; it may be null.
     */
    public StickerOperationListener listener;


    public IconSticker(Drawable drawable, int type) {
        // The label is empty; StickerItem keeps only the drawable and the label.
        super(drawable, false, "icon", "");

        this.iconType = type;


    }


    @Override
    public void onTouchMove(StickerView stickerView, MotionEvent event) {
        if (this.listener != null) {
            this.listener.onTouchMove(stickerView, event);

        }
    }

    @Override
    public void onActionTap(StickerView stickerView, MotionEvent event) {
        if (this.listener != null) {
            this.listener.onActionTap(stickerView, event);
        }
    }

    @Override
    public void onTouchRelease(StickerView stickerView, MotionEvent event) {
        if (this.listener != null) {
            this.listener.onTouchRelease(stickerView, event);
        }
    }
}
