/*
 * Toggles a layer's lock when its row is tapped. It flips LayerItem.locked, swaps the row icon to
 * match, then passes the item to the editor's updateItemTouchState so the editor can apply the new
 * lock state.
 */
package app.adapter;

import android.view.View;

import com.axion.textonphotoimage.R;
import com.velleren.activity.VelleRenEditorActivity;
import app.text.model.LayerItem;

public class LockToggleClickListener implements View.OnClickListener {
    public final LayerItemsAdapter.LayerViewHolder layerHolder;
    public final LayerItem item;

    public LockToggleClickListener(LayerItemsAdapter.LayerViewHolder layerViewHolder, LayerItem layerItem) {
        this.layerHolder = layerViewHolder;
        this.item = layerItem;
    }

    @Override
    public void onClick(View view) {
        // The icon and the flag change together, so the row shows the new state at once without
        // waiting for a rebind.
        if (this.item.locked) {
            this.layerHolder.lockIcon.setImageResource(R.drawable.ic_lock_open);
            this.item.locked = false;
        } else {
            this.layerHolder.lockIcon.setImageResource(R.drawable.ic_lock);
            this.item.locked = true;
        }
        // Assumes the adapter's selection callback is a VelleRenEditorActivity. Any other
        // LayerSelectionHost throws ClassCastException.
        VelleRenEditorActivity velleRenEditorActivity = (VelleRenEditorActivity) this.layerHolder.adapter.selectionCallback;
        velleRenEditorActivity.updateItemTouchState(this.item);
    }
}
