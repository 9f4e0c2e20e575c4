/*
 * A sticker that draws one drawable at its intrinsic size through the sticker's matrix.
 */
package sticker;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class StickerItem extends Sticker {

    public Drawable drawable;

    public Rect bounds;

    public String label;

    public StickerItem(Drawable drawable,boolean isImage, String type,String label) {
        this.drawable = drawable;
        // drawable must be set first because getWidth and getHeight read it. bounds is fixed here,
        // so a later change of drawable keeps the old size. Android gives -1 for a drawable with
        // no intrinsic size.
        bounds = new Rect(0, 0, getWidth(), getHeight());
        this.label =label;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        drawable.setBounds(bounds);
        drawable.draw(canvas);
        canvas.restore();
    }
    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }
}
