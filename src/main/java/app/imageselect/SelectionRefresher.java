/*
 * Item-click callback for selection changes: it redraws the selected-images adapter, scrolls
 * imagesRecycler to the index held in maxSelected and refreshes the picked/maximum counter.
 */
package app.imageselect;

import android.view.View;

import com.peltania.activity.ImageSelectionActivity;
import com.dorreto.Activity.MyApplication;

import ui.gallery.ItemClickListener;
import app.util2.LogUtil;

public final class SelectionRefresher implements ItemClickListener {
    public final ImageSelectionActivity activity;

    public SelectionRefresher(ImageSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(View view, Object data) {
        activity.selectedImageAdapter.notifyDataSetChanged();
        this.activity.imagesRecycler.getLayoutManager().scrollToPosition(activity.maxSelected);
        // Empty strings are unused slots and are not counted, so ["x", "", ""] with maxSelection 3
        // shows "1/3".
        int non_empty = 0;
        for (String path : this.activity.tempImagePaths) {
            if (!path.equals("")) {
                non_empty++;
            }
        }
        this.activity.counterText.setText(non_empty + "/" + MyApplication.maxSelection);
        LogUtil.logError("Couterr", non_empty + "");
    }
}
