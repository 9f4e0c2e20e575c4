/*
 * Handles a sticker tap. With a network connection and a loaded image, it stores the position on
 * the fragment and puts the sticker's full URL in a result Intent under "stickerurl". It then sets
 * RESULT_OK and finishes the fragment's activity. Without a connection it only shows a message.
 */
package app.gallery;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.axion.textonphotoimage.R;
import com.dorreto.model.FrameChildCategoryModel;

import app.util2.AppUtils;

public class StickerClickListener implements View.OnClickListener {
    public final StickerAdapter adapter;
    public final StickerAdapter.StickerViewHolder holder;
    public final int position;

    public StickerClickListener(StickerAdapter adapter, StickerAdapter.StickerViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (AppUtils.isNetworkAvailable(this.adapter.context)) {
            // Enabling the drawing cache makes getDrawingCache return a bitmap of the image view
            // to copy.
            this.holder.image.setDrawingCacheEnabled(true);
            Bitmap lastBitmap = Bitmap.createBitmap(this.holder.image.getDrawingCache());
            // A null drawable means there is nothing to return, so the tap is refused with the
            // loading message.
            if (this.holder.image.getDrawable() == null) {
                Toast.makeText(this.adapter.context, this.adapter.context.getResources().getString(R.string.image_loading_msg), Toast.LENGTH_SHORT).show();
                return;
            }
            // The URL is read from the fragment's frames, not the adapter's list; both must
            // share the same order.
            this.adapter.fragment.selectedPosition = this.position;
            Intent returnIntent = new Intent();
            returnIntent.putExtra("stickerurl", this.adapter.fragment.frames.get(this.adapter.fragment.selectedPosition).getImg_full_url());
            this.adapter.fragment.getActivity().setResult(Activity.RESULT_OK, returnIntent);
            this.adapter.fragment.getActivity().finish();
            return;
        }
        Toast.makeText(this.adapter.context, "Internet Not Available", Toast.LENGTH_SHORT).show();
    }
}
