package sticker;

import com.velleren.stickerview.StickerView;

/**
 * Holds its arguments so animateSticker can run later as a Runnable.
 */
public class StickerPostRunnable implements Runnable {
    public final StickerView stickerView;
    public final Sticker sticker;
    /**
     * The values are fixed at construction, so every run calls animateSticker with the same
     * arguments.
     */
    public final int border;
    public final int x;
    public final int y;

    public StickerPostRunnable(StickerView stickerView, Sticker sticker, int border, int x, int y) {
        this.stickerView = stickerView;
        this.sticker = sticker;
        this.border = border;
        this.x = x;
        this.y = y;
    }

    @Override
    public void run() {
        stickerView.animateSticker(sticker, border, x, y);
    }
}
