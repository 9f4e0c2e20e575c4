/*
 * Item-click callback that redraws the album grid and rewrites the counter as picked/maximum,
 * counting only non-empty entries in tempImagePaths; e.g. slots "a", "", "b" with maxSelection 5
 * show "2/5".
 */
package app.imageselect;

import android.view.View;

import com.peltania.activity.ImageSelectionActivity;
import com.dorreto.Activity.MyApplication;

import ui.gallery.ItemClickListener;

public final class SelectionCountUpdater implements ItemClickListener {

    public final ImageSelectionActivity activity;

    public SelectionCountUpdater(ImageSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(View view, Object data) {
        activity.imageAlbumAdapter.notifyDataSetChanged();

        int selected = 0;
        for (String path : activity.tempImagePaths) {
            if (!path.equals("")) {
                selected++;
            }
        }
        activity.counterText.setText(selected + "/" + MyApplication.maxSelection);
    }
}
