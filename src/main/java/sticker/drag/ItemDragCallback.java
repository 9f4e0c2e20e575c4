/*
 * Lets list rows be reordered by vertical drag. getMovementFlags allows up and down only, with
 * swipe turned off, and onMove reports each step to the ItemOrderListener. After release,
 * clearView restores the row's look; for layer rows it also resets the background color and
 * animates translationZ back to zero.
 */
package sticker.drag;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.ItemTouchHelper;

import androidx.recyclerview.R;

import app.adapter.LayerItemsAdapter;
import app.adapter.ResetElevationAnimatorListener;


public class ItemDragCallback extends ItemTouchHelper.Callback {


    /**
     * Receives each move as adapter positions, source first and then target.
     */
    public interface ItemOrderListener {
        void onItemMoved(int fromPosition, int toPosition);
    }

    public final ItemOrderListener adapter;

    public ItemDragCallback(ItemOrderListener adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        adapter.onItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        // Returning true tells ItemTouchHelper the move was accepted, so the drag goes on from the
        // new position.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }


    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        final View view = viewHolder.itemView;

        // restore the elevation that was saved while the item was dragged
        final Object originalElevation = view.getTag(R.id.item_touch_helper_previous_elevation);
        if (originalElevation instanceof Float) {
            float elevation = (Float) originalElevation;
            ViewCompat.setElevation(view, elevation);
        }
        // Clearing the tag stops a recycled view from restoring an old elevation on a later drag.
        view.setTag(R.id.item_touch_helper_previous_elevation, null);
        view.setTranslationX(0);
        view.setTranslationY(0);

        if (viewHolder instanceof LayerItemsAdapter.LayerViewHolder) {
            LayerItemsAdapter.LayerViewHolder holder = (LayerItemsAdapter.LayerViewHolder) viewHolder;
            // This cast needs the listener to be a LayerItemsAdapter whenever a LayerViewHolder is
            // dropped; otherwise it throws ClassCastException.
            LayerItemsAdapter layerAdapter = (LayerItemsAdapter) adapter;
            holder.rootLayout.setBackgroundColor(layerAdapter.context.getResources().getColor(com.axion.textonphotoimage.R.color.black_light));
            holder.rootLayout.animate().translationZ(0).setDuration(200L).setListener(new ResetElevationAnimatorListener(layerAdapter, holder));
        }
    }
}
