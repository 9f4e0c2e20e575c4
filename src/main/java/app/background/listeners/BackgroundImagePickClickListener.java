/*
 * Click handler that resets the shared application instance and opens the image selection screen
 * for a single image, tagging the request as coming from the frame editor.
 */
package app.background.listeners;

import android.content.Intent;
import android.view.View;

import com.peltania.activity.ImageSelectionActivity;
import com.velleren.fragment.bg.BackgroundCategoryFragment;
import com.dorreto.Activity.MyApplication;

import app.util2.AppUtils;

public class BackgroundImagePickClickListener implements View.OnClickListener {

    public final BackgroundCategoryFragment fragment;

    public BackgroundImagePickClickListener(BackgroundCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MyApplication.instance.reset();

        Intent intent = new Intent(fragment.activity, ImageSelectionActivity.class);
        AppUtils.lastPath = "TEXT_ON_PHOTO";
        intent.putExtra("NoOfImages", 1);
        intent.putExtra("isFrom", "frameEditor");
        // The result comes back to the activity's onActivityResult with request code 100, not to
        // the fragment's, because the activity starts it.
        fragment.activity.startActivityForResult(intent, 100);
    }
}
