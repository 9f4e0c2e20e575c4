package sticker.drag;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import c.i.j.x;
import c.t.b.l;

import com.karumi.dexter.R;

import app.adapter.LayerItemsAdapter;
import app.adapter.ResetElevationAnimatorListener;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Drag callback for layer rows. It clears the drag styling from a row.
 */
public class ItemDragCallback extends l.d_2 {


    public interface ItemOrderListener {


    }

    public final ItemOrderListener adapter;

    public ItemDragCallback(ItemOrderListener adapter) {
        this.adapter = adapter;
    }


    @Override
    public void a(RecyclerView recyclerView, RecyclerView.b0 viewHolder) {
        final View view = viewHolder.a_4;

        // restore the elevation that was saved while the item was dragged
        final Object originalElevation = view.getTag(R.id.item_touch_helper_previous_elevation);
        // Elevation is restored only when a Float was stored. The tag is cleared either way.
        if (originalElevation instanceof Float) {
            float elevation = (Float) originalElevation;
            AtomicInteger nextGeneratedId = x.a_4;
            x.i_2.s(view, elevation);
        }
        view.setTag(R.id.item_touch_helper_previous_elevation, null);
        // Translations are reset so the row sits back in its layout slot.
        view.setTranslationX(0);
        view.setTranslationY(0);

        if (viewHolder instanceof LayerItemsAdapter.LayerViewHolder) {
            LayerItemsAdapter.LayerViewHolder holder = (LayerItemsAdapter.LayerViewHolder) viewHolder;
            // This assumes the adapter passed to the constructor is a LayerItemsAdapter whenever
            // the holder is a LayerViewHolder. Otherwise the cast throws.
            LayerItemsAdapter layerAdapter = (LayerItemsAdapter) adapter;
            holder.itemLayout.setBackgroundColor(layerAdapter.context.getResources().getColor(com.axion.textonphotoimage.R.color.black_light));
            // translationZ returns to 0 over 200 ms.
            holder.itemLayout.animate().translationZ(0).setDuration(200L).setListener(new ResetElevationAnimatorListener(layerAdapter, holder));
        }
    }
}
