/*
 * Item-click callback that ignores the clicked view and item and only tells the activity's
 * imageAlbumAdapter to rebind all its items.
 */
package app.imageselect;

import android.view.View;

import com.peltania.activity.ImageSelectionActivity;

import ui.gallery.ItemClickListener;

public class ViewRefreshListener implements ItemClickListener<Object> {
    public final ImageSelectionActivity activity;
    public ViewRefreshListener(ImageSelectionActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(View v, Object item) {
        activity.imageAlbumAdapter.notifyDataSetChanged();
    }
}
