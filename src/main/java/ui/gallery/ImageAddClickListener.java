/*
 * Writes a tapped image's path into the activity's current slot, maxSelected, where an empty
 * string marks an empty slot. It then moves maxSelected to the next empty slot, refreshes the grid
 * and notifies the optional item listener. A thumbnail that has not displayed is refused with a
 * toast.
 */
package ui.gallery;

import android.view.View;
import android.widget.Toast;

import com.axion.textonphotoimage.R;
import com.dorreto.model.ImageData;

import app.util2.LogUtil;

public class ImageAddClickListener implements View.OnClickListener {

    public final ImageData data;
    public final FolderPickerAdapter adapter;
    public final FolderPickerAdapter.FolderPickerViewHolder holder;

    public ImageAddClickListener(FolderPickerAdapter adapter, FolderPickerAdapter.FolderPickerViewHolder holder, ImageData data) {
        this.adapter = adapter;
        this.holder = holder;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        LogUtil.logError("RemoveSizechk", "add : " + adapter.activity.tempImagePaths.size());
        // A null drawable means Glide has not shown this image, so the slot is left unchanged.
        if (holder.imageView.getDrawable() == null) {
            Toast.makeText(adapter.app, adapter.app.getString(R.string.img_not_support), Toast.LENGTH_LONG).show();
            return;
        }
        LogUtil.logError("Checkuu", "Click : " + adapter.activity.maxSelected);
        LogUtil.logError("RemoveSizechk", "click pos : " + adapter.activity.maxSelected);
        // Overwrites whatever path the current slot held. maxSelected must lie in 0 to size-1, or
        // set throws IndexOutOfBoundsException.
        adapter.activity.tempImagePaths.set(adapter.activity.maxSelected, data.imagePath);

        // Move the selection to the next empty slot, wrapping around to the start
        if (adapter.activity.maxSelected <= adapter.activity.tempImagePaths.size() - 1) {

            int startIndex = adapter.activity.maxSelected;

            // Example: with slots [a,"",c,""] and maxSelected 3, a tap on x gives [a,"",c,x]. The
            // forward search from 3 finds nothing, so the wrap below picks 1. When every slot is
            // full, maxSelected stays put.
            for (int i = adapter.activity.maxSelected; i < adapter.activity.tempImagePaths.size(); i++) {
                if (adapter.activity.tempImagePaths.get(i).equals("")) {
                    adapter.activity.maxSelected = i;
                    break;
                }
            }

            // The wrap runs only when the forward search left maxSelected where it started.
            if (startIndex == adapter.activity.maxSelected) {
                for (int i = 0; i < startIndex; i++) {
                    if (adapter.activity.tempImagePaths.get(i).equals("")) {
                        adapter.activity.maxSelected = i;
                        break;
                    }
                }
            }
        } else {
            for (int i = 0; i < adapter.activity.tempImagePaths.size(); i++) {
                if (adapter.activity.tempImagePaths.get(i).equals("")) {
                    adapter.activity.maxSelected = i;
                    break;
                }
            }
        }


        // Only this grid is rebound here, which refreshes its check marks.
        adapter.notifyDataSetChanged();

        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(v, data);
        }

    }
}
