/*
 * Receives the bitmap Glide loads for a sticker row, shows it in that row's image view and hides
 * the row's loading indicator.
 */
package app.gallery;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Each target is tied to one holder; the adapter argument is not stored.
 */
public class GlideImageTarget extends SimpleTarget<Bitmap> {
    public final StickerAdapter.StickerViewHolder holder;

    public GlideImageTarget(StickerAdapter adapter, StickerAdapter.StickerViewHolder stickerViewHolder) {
        super();
        this.holder = stickerViewHolder;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition transition) {
        holder.image.setImageBitmap(resource);
        // The loader keeps its space in the layout.
        holder.loader.setVisibility(View.INVISIBLE);
    }
}
