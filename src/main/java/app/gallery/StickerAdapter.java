/*
 * Lists stickers from frame models and loads each one as a bitmap into a custom Glide target,
 * which fills the row and hides its loader. Tapping a row goes to StickerClickListener. That
 * listener returns the chosen sticker's URL to the fragment's activity as its result.
 */
package app.gallery;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.axion.textonphotoimage.R;
import com.dorreto.Fragment.StickerFragment;
import com.dorreto.model.FrameChildCategoryModel;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public class StickerAdapter extends RecyclerView.Adapter {
    public Context context;
    public StickerFragment fragment;
    public ArrayList<FrameChildCategoryModel> stickers;

    /**
     * The loader indicator stays visible until GlideImageTarget receives the bitmap.
     */
    public class StickerViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public AVLoadingIndicatorView loader;

        public StickerViewHolder(View itemView) {
            super(itemView);
            this.image = itemView.findViewById(R.id.imgShape);
            this.loader = itemView.findViewById(R.id.aviChildLoader);
        }
    }

    public StickerAdapter(Context context, ArrayList<FrameChildCategoryModel> arrayList, StickerFragment fragment) {
        this.context = context;
        this.stickers = arrayList;
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        return this.stickers.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is only ever rebound to the same
        // position.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new StickerViewHolder(LayoutInflater.from(this.context).inflate(R.layout.listitemsticker, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int i) {
        StickerViewHolder holder = (StickerViewHolder) viewHolder;
        RequestBuilder<Bitmap> request = Glide.with(this.context).asBitmap().load(this.stickers.get(i).getImg_full_url());
        // A new target is created on each bind. Being a SimpleTarget rather than a view target, it
        // is not cancelled by a later request for the same holder.
        request.into(new GlideImageTarget(this, holder));
        viewHolder.itemView.setOnClickListener(new StickerClickListener(this, holder, i));
    }
}
