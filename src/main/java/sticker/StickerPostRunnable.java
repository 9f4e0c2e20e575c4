package sticker;

import com.velleren.stickerview.StickerView;

/**
 * Holds its arguments so animateSticker can run later as a Runnable. paramArgb carries the sticker
 * passed in.
 */
public class StickerPostRunnable implements Runnable {
    public final StickerView stickerView;
    public final Sticker paramArgb;
    public final int paramBorder;
    public final int paramX;
    public final int paramY;

    public StickerPostRunnable(StickerView stickerView, Sticker sticker, int border, int x, int y) {
        this.stickerView = stickerView;
        this.paramArgb = sticker;
        this.paramBorder = border;
        this.paramX = x;
        this.paramY = y;
    }

    @Override
    public void run() {
        stickerView.animateSticker(paramArgb, paramBorder, paramX, paramY);
    }
}
