/*
 * Home screen with one button per feature. For Text On Photo, a photo is picked (request 1),
 * cropped with uCrop (request 69), decoded into AppUtils.lastBitmap, and then opened in the
 * editor; the other buttons start their own screens. Both ads are loaded when the screen is
 * created.
 */
package com.dorreto.Activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.axion.textonphotoimage.R;
import com.peltania.activity.ImageSelectionActivity;
import com.velleren.activity.VelleRenEditorActivity;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;

import app.util2.AppUtils;

/**
 * Home: one entry for each feature. Text On Photo picks a photo, crops it and opens the editor on
 * it; the others open their feature's first screen.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // A single click handler serves all six buttons and tells them apart by view id.
        for (int id : new int[]{R.id.btnTextOnPhoto, R.id.btnDripArt, R.id.btnPhotoCollage, R.id.btnQuotes, R.id.btnMyCreations, R.id.btnSettings}) {
            findViewById(id).setOnClickListener(this);
        }
        MyApplication.instance.loadForwardAd(this);
        MyApplication.instance.loadBackwardAd(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnTextOnPhoto) {
            // Records which feature started the flow for later screens to read.
            AppUtils.lastPath = "TEXT_ON_PHOTO";
            Intent intent = new Intent(this, ImageSelectionActivity.class);
            // Asks the picker for one image, which onActivityResult reads from the shared
            // selection list.
            intent.putExtra("NoOfImages", 1);
            intent.putExtra("isFrom", "ImageSelection");
            startActivityForResult(intent, 1);
        } else if (id == R.id.btnDripArt) {
            AppUtils.lastPath = "Drip_Art";
            startActivity(new Intent(this, BelnoRioInfoActivity.class));
        } else if (id == R.id.btnPhotoCollage) {
            startActivity(new Intent(this, MineBexInfoActivity.class));
        } else if (id == R.id.btnQuotes) {
            startActivity(new Intent(this, QuotesOnPhotoActivity.class));
        } else if (id == R.id.btnMyCreations) {
            startActivity(new Intent(this, MyCreationActivity.class));
        } else if (id == R.id.btnSettings) {
            startActivity(new Intent(this, SettingsActivity.class));
        }
    }

    /** The picked photo (request 1) is cropped (request 69), and the crop opens the editor. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or crop ends the flow with nothing opened.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1) {
            Intent intent = new Intent(this, UCropActivity.class);
            // The first selected image is the crop's input.
            intent.putExtra("com.yalantis.ucrop.InputUri", Uri.fromFile(new File(MyApplication.selectedImages.get(0).imagePath)));
            // The crop always writes the same cache file, so each crop replaces the one before.
            intent.putExtra("com.yalantis.ucrop.OutputUri", Uri.fromFile(new File(getCacheDir(), "destination.jpg")));
            // Lets the user change the crop frame's aspect ratio freely.
            intent.putExtra("com.yalantis.ucrop.FreeStyleCrop", true);
            startActivityForResult(intent, 69);
        } else if (requestCode == 69) {
            Uri resultUri = data.getParcelableExtra("com.yalantis.ucrop.OutputUri");
            // The cropped file is decoded in full on the main thread; decodeFile returns null if
            // it cannot be read.
            AppUtils.lastBitmap = BitmapFactory.decodeFile(resultUri.getPath());
            AppUtils.lastSharedUri = resultUri;
            Intent intent = new Intent(this, VelleRenEditorActivity.class);
            intent.putExtra("isSaveFrom", "TEXT_ON_PHOTO");
            // Tells the editor it was opened from this flow.
            intent.putExtra("is_create_art", true);
            startActivity(intent);
        }
    }
}
