/*
 * Fills the shared feature-info layout with the photo collage title and text, and gives the
 * continue button a MineBexInfoClickListener that holds this activity. The static proceed method
 * is what leaves the screen for the image picker.
 */
package com.dorreto.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.axion.textonphotoimage.R;
import com.peltania.activity.ImageSelectionActivity;

import app.listeners.MineBexInfoClickListener;
import app.util2.AppUtils;

/**
 * Photo Collage's intro: continuing (MineBexInfoClickListener) opens the picker for 2 to 9 photos.
 */
public class MineBexInfoActivity extends AppCompatActivity {
    public int requestCode;

    /**
     * Sets PHOTO_COLLAGE as the last path and calls reset on the application instance. It then
     * starts ImageSelectionActivity with a limit of 9 images and the same isFrom tag. Because of
     * finish, pressing back in the picker skips this screen.
     */
    public static void proceed(MineBexInfoActivity activity) {
        AppUtils.lastPath = "PHOTO_COLLAGE";
        MyApplication.instance.reset();
        Intent intent = new Intent(activity, ImageSelectionActivity.class);
        intent.putExtra("NoOfImages", 9);
        intent.putExtra("isFrom", "PHOTO_COLLAGE");
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feature_info);
        ((TextView) findViewById(R.id.tvInfoTitle)).setText(R.string.photo_collage);
        ((TextView) findViewById(R.id.tvInfoText)).setText(R.string.photo_collage_info);
        findViewById(R.id.btnInfoContinue).setOnClickListener(new MineBexInfoClickListener(this));
    }
}
