/*
 * Starts the creation flow that matches the fragment's folderName, compared ignoring case, and
 * sets AppUtils.lastPath to tag that flow. "Text On Photo" opens ImageSelectionActivity for a
 * result, asking for 1 image with request code 1. "Drip Art" opens the category screen. The folder
 * named by AppUtils.mineBexFolderName resets MyApplication state and asks ImageSelectionActivity
 * for 9 images in the collage flow.
 */
package ui.listener;

import android.content.Intent;
import android.view.View;

import com.belnorio.activity.BelnoRioAllCategoryActivity;
import com.peltania.activity.ImageSelectionActivity;
import com.dorreto.Activity.MyApplication;
import com.dorreto.Fragment.MyCreationFragment;

import app.util2.AppUtils;

public class MyCreationClickListener implements View.OnClickListener {
    public final MyCreationFragment fragment;


    @Override
    public void onClick(View view) {
        Intent intent;
        if (fragment.folderName.equalsIgnoreCase("Text On Photo")) {
            intent = new Intent(fragment.context, ImageSelectionActivity.class);
            AppUtils.lastPath = "TEXT_ON_PHOTO";
            intent.putExtra("NoOfImages", 1);
            intent.putExtra("isFrom", "ImageSelection");
            fragment.startActivityForResult(intent, 1);
        }
        // The checks are separate ifs rather than else-ifs, so if mineBexFolderName equals one of
        // the other names, more than one branch runs.
        if (fragment.folderName.equalsIgnoreCase("Drip Art")) {
            Intent dripIntent = new Intent(fragment.context, BelnoRioAllCategoryActivity.class);
            fragment.startActivity(dripIntent);
            AppUtils.lastPath = "Drip_Art";

        }
        if (fragment.folderName.equalsIgnoreCase(AppUtils.mineBexFolderName)) {
            AppUtils.lastPath = "PHOTO_COLLAGE";
            MyApplication.instance.reset();
            Intent collageIntent = new Intent(fragment.context, ImageSelectionActivity.class);
            collageIntent.putExtra("NoOfImages", 9);
            collageIntent.putExtra("isFrom", "PHOTO_COLLAGE");
            fragment.startActivity(collageIntent);
        }
    }


    public MyCreationClickListener(MyCreationFragment myCreationFragment) {
        this.fragment = myCreationFragment;
    }
}
