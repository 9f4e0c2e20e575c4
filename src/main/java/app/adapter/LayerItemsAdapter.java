/*
 * Lists the editor's layers, each a text or image LayerItem, with a lock icon, and keeps the list
 * order in step with drag moves. Binding shows the text or loads the image with Glide, and tapping
 * a row toggles its lock through LockToggleClickListener. After a move the adapter swaps the two
 * entries, animates the change and asks the editor to restack its views. Both host callbacks are
 * typed by empty interfaces and are cast to VelleRenEditorActivity where they are used.
 */
package app.adapter;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.axion.textonphotoimage.R;
import app.text.model.LayerItem;
import sticker.drag.ItemDragCallback.ItemOrderListener;

import java.util.List;
import com.velleren.activity.VelleRenEditorActivity;

import java.util.Collections;

public class LayerItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemOrderListener {
    public Context context;
    public List<LayerItem> items;
    /**
     * Cast to VelleRenEditorActivity after each move, so a host of another type throws
     * ClassCastException there.
     */
    public LayerPanelHost panelCallback;
    public LayerSelectionHost selectionCallback;

    /**
     * Empty marker types; the code reaches the host only by casting to VelleRenEditorActivity.
     */
    public interface LayerPanelHost {
    }

    public interface LayerSelectionHost {
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new LayerViewHolder(LayoutInflater.from(this.context).inflate(R.layout.row_layer_items, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof LayerViewHolder) {
            LayerViewHolder layerViewHolder = (LayerViewHolder) viewHolder;
            LayerItem layerItem = this.items.get(i);
            // Type matching ignores case; for any other type both views keep whatever visibility
            // they already had.
            if (layerItem.type.equalsIgnoreCase("TEXT")) {
                layerViewHolder.titleText.setVisibility(View.VISIBLE);
                layerViewHolder.imageView.setVisibility(View.GONE);
                layerViewHolder.titleText.setText(layerItem.text);
            } else if (layerItem.type.equalsIgnoreCase("IMAGE")) {
                layerViewHolder.titleText.setVisibility(View.GONE);
                layerViewHolder.imageView.setVisibility(View.VISIBLE);
                Glide.with(layerViewHolder.adapter.context).load(layerItem.imagePath).into(layerViewHolder.imageView);
            }
            // The icon is set on every bind, so a recycled row always matches its own item's lock
            // state.
            if (layerItem.locked) {
                layerViewHolder.lockIcon.setImageResource(R.drawable.ic_lock);
            } else {
                layerViewHolder.lockIcon.setImageResource(R.drawable.ic_lock_open);
            }
            // A new listener on each bind ties the tap to this holder and this item.
            layerViewHolder.itemView.setOnClickListener(new LockToggleClickListener(layerViewHolder, layerItem));
        }
    }

    /**
     * Moves a layer in the list and restacks the editor's views in the new order.
     */
    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        // Collections.swap exchanges only the two entries: moving from 1 to 3 in A,B,C,D gives
        // A,D,C,B with C left in place, so the result equals a true move only for adjacent
        // positions.
        Collections.swap(items, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        ((VelleRenEditorActivity) panelCallback).bringItemsToFront();
    }

    public LayerItemsAdapter(Context context, List<LayerItem> list, LayerSelectionHost layerSelectionHost, LayerPanelHost layerPanelHost) {
        this.context = context;
        this.items = list;
        this.selectionCallback = layerSelectionHost;
        this.panelCallback = layerPanelHost;
    }

    public class LayerViewHolder extends RecyclerView.ViewHolder {
        /**
         * Exposes the owning adapter so listeners built outside this class can reach its context
         * and callbacks.
         */
        public final LayerItemsAdapter adapter = LayerItemsAdapter.this;
        public ImageView imageView;
        public ImageView lockIcon;
        public ConstraintLayout rootLayout;
        public TextView titleText;

        public LayerViewHolder(View view) {
            super(view);
            this.imageView = view.findViewById(R.id.imageOrSticker);
            this.lockIcon = view.findViewById(R.id.ivLockUnLock);
            // The row layout gives the title the id text.
            this.titleText = view.findViewById(R.id.text);
            this.rootLayout = view.findViewById(R.id.layerRootView);
        }
    }
}
