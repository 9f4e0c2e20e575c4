package ui.thumbnail;

import android.graphics.Bitmap;

/**
 * Pairs a bitmap with the effect that ThumbnailCache applies to it.
 */
public class ThumbnailItem {
    public d.u.a.b.a effect = new d.u.a.b.a();
    public Bitmap image = null;

    public ThumbnailItem() {
        image = null;
        effect = new d.u.a.b.a();
    }
}
