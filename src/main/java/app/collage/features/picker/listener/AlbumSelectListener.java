/*
 * Refreshes the picker's image grid when an album is tapped. The tapped item is not read, because
 * the adapter looks up its images by the application's current folderId on each bind.
 */
package app.collage.features.picker.listener;

import android.view.View;

import com.minebex.features.picker.activity.ImagePickerActivity;

import ui.gallery.ItemClickListener;

/**
 * A tapped album shows its images in the picker's grid.
 */
public class AlbumSelectListener implements ItemClickListener<Object> {
    public final ImagePickerActivity activity;

    public AlbumSelectListener(ImagePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, Object item) {
        activity.imageAdapter.notifyDataSetChanged();
    }
}
