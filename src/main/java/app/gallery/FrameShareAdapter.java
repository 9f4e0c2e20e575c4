/*
 * Binds a list of frame models into full-screen image rows for a RecyclerView. Each row loads the
 * model's full image URL through Glide, using a random colour as both the placeholder and the
 * error image. Models flagged native skip the load and show only that colour. The list is held as
 * passed, so changes to it show once the caller notifies the adapter.
 */
package app.gallery;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.axion.textonphotoimage.R;
import com.dorreto.model.FrameChildCategoryModel;

import app.util2.AppUtils;

import java.util.ArrayList;

public class FrameShareAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<FrameChildCategoryModel> frames;

    /**
     * Caches the row's ImageView so binding does not search the view tree again.
     */
    public static class FrameViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public FrameViewHolder(View view) {
            super(view);
            this.image = view.findViewById(R.id.fullscreenImage);
        }
    }

    public FrameShareAdapter(Context context, ArrayList<FrameChildCategoryModel> arrayList) {
        this.context = context;
        this.frames = arrayList;
    }

    @Override
    public int getItemCount() {
        return this.frames.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new FrameViewHolder(LayoutInflater.from(this.context).inflate(R.layout.quote_on_photo_share_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        FrameViewHolder frameViewHolder = (FrameViewHolder) viewHolder;
        FrameChildCategoryModel frameChildCategoryModel = this.frames.get(i);
        // A fresh random colour is picked on every bind, so a recycled row may show a different
        // placeholder each time.
        ColorDrawable colorDrawable = AppUtils.getRandomColorDrawable();
        // Items flagged native get no image load; a recycled holder drops its earlier image and
        // shows the placeholder colour.
        if (!frameChildCategoryModel.isNative()) {
            // DiskCacheStrategy.ALL keeps both the downloaded source and the transformed result on
            // disk, so rebinding a row need not download it again.
            Glide.with(this.context).load(frameChildCategoryModel.getImg_full_url()).placeholder(colorDrawable).error(colorDrawable).diskCacheStrategy(DiskCacheStrategy.ALL).into(frameViewHolder.image);
        } else {
            Glide.with(this.context).clear(frameViewHolder.image);
            frameViewHolder.image.setImageDrawable(colorDrawable);
        }
    }
}
