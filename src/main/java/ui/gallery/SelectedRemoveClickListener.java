/*
 * Clears a slot by blanking its path. It makes that slot current so the next picked image refills
 * it, notifies the optional item listener and rebinds all slots.
 */
package ui.gallery;

import android.view.View;

import com.dorreto.model.ImageData;

import app.util2.LogUtil;

public class SelectedRemoveClickListener implements View.OnClickListener {

    public final SelectedImagesAdapter adapter;
    public final int position;
    public final ImageData data;

    public SelectedRemoveClickListener(SelectedImagesAdapter adapter, int position, ImageData data) {
        this.adapter = adapter;
        this.position = position;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        LogUtil.logError("RemoveSizechk", "remove : " + adapter.activity.tempImagePaths.size());
        if (adapter.activity.fromPreview) {
            // minCount can only fall here, never rise. Example: minCount 5 and removing position 3
            // give min(5,2)=2, while position 0 gives 0.
            adapter.app.minCount = Math.min(adapter.app.minCount, Math.max(0, position - 1));
        }
        adapter.activity.tempImagePaths.set(position, "");
        LogUtil.logInfo("TagCheck", "1:: " + position);
        adapter.activity.maxSelected = position;
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(v, data);
        }
        adapter.notifyDataSetChanged();
    }

}
