/*
 * Passes a tap to the picker's onBackPressed. Leaving this way takes the same path as the system
 * back button and records no picked image.
 */
package app.collage.features.picker.listener;

import android.view.View;

import com.minebex.features.picker.activity.ImagePickerActivity;

/**
 * Leaves the picker without a choice.
 */
public class BackClickListener implements View.OnClickListener {
    public final ImagePickerActivity activity;

    public BackClickListener(ImagePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
