package app.gallery;

import android.graphics.Bitmap;

/**
 * Image target that puts the loaded bitmap into a sticker holder and hides its loader.
 */
public class GlideImageTarget extends d.c.a.q.l.g_2 {
    public final StickerAdapter.StickerViewHolder holder;

    public GlideImageTarget(StickerAdapter adapter, StickerAdapter.StickerViewHolder stickerViewHolder) {
        super();
        this.holder = stickerViewHolder;
    }

    @Override
    public void b(Object resource, d.c.a.q.m.b_2 transition) {
        Bitmap originalBitmap = (Bitmap) resource;
        holder.image.setImageBitmap(originalBitmap);
        // Four is View.INVISIBLE; the loader keeps its space in the layout.
        holder.loader.setVisibility(4);
    }
}
