/*
 * Shows a row of filter preview thumbnails and highlights the one at selectedIndex. Because
 * selectedIndex starts at 0, the first item is highlighted until a tap. Each bind attaches a
 * ThumbnailClickListener that moves selectedIndex, reports the filter to the listener and
 * refreshes the whole list, so the highlight follows the tap.
 */
package ui.thumbnail;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.axion.textonphotoimage.R;
import com.google.android.material.card.MaterialCardView;

import app.util.Utils;

import java.util.List;

public class ThumbnailAdapter extends RecyclerView.Adapter{
    public List<ThumbnailItem> items;
    public OnThumbnailSelectedListener listener;
    /**
     * The position drawn with the blue stroke. It is not range-checked, so a value past the end of
     * the list leaves every item unhighlighted.
     */
    public int selectedIndex = 0;


    public static class ThumbnailViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnailImage;
        public MaterialCardView borderCard;

        public ThumbnailViewHolder(View view) {
            super(view);
            this.thumbnailImage = view.findViewById(R.id.thumbnail);
            this.borderCard = view.findViewById(R.id.mcEffect);

        }
    }

    
    public ThumbnailAdapter(List<ThumbnailItem> items, OnThumbnailSelectedListener thumbnailSelectedListener) {
        // items.size() is read here, so a null list fails at construction.
        Log.v("THUMBNAILS_ADAPTER", "Thumbnails Adapter has " + items.size() + " items");
        this.items = items;
        this.listener = thumbnailSelectedListener;
    }

    @Override
    @SuppressLint({"ResourceType"})
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint({"RecyclerView"}) int position) {
        ThumbnailViewHolder thumbnailViewHolder = (ThumbnailViewHolder) viewHolder;
        ThumbnailItem item = this.items.get(position);
        thumbnailViewHolder.thumbnailImage.setImageBitmap(item.image);
        // Both branches set the color and the width, so a recycled card never keeps the highlight
        // from the position it showed before.
        if (this.selectedIndex == position) {
            thumbnailViewHolder.borderCard.setStrokeColor(Color.parseColor("#1877F2"));
            thumbnailViewHolder.borderCard.setStrokeWidth(6);
        } else {
            thumbnailViewHolder.borderCard.setStrokeColor(Color.parseColor("#A3A3A3"));
            thumbnailViewHolder.borderCard.setStrokeWidth(0);
        }
        // The listener keeps the bind-time position. A tap calls notifyDataSetChanged, so every
        // row is rebound and gets current positions.
        thumbnailViewHolder.thumbnailImage.setOnClickListener(new ThumbnailClickListener(this, position, item));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ThumbnailViewHolder(Utils.inflateView(viewGroup, R.layout.list_thumbnail_item, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
