/*
 * Shows the last saved image and offers share and, on request, set as wallpaper; with no saved
 * path it closes at once.
 */
package com.dorreto.Activity;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.axion.textonphotoimage.R;

import java.io.File;
import java.io.IOException;

import app.util2.AppUtils;

/**
 * The image just saved by the editor (AppUtils.savedImageUri, or savedFilePath before Android 10),
 * with share and, when the setWallpaper extra asks for it, set as wallpaper.
 */
public class ActivityOutput extends AppCompatActivity {
    public Uri imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_output);
        // A save that failed leaves no path: the screen says so and closes.
        if (AppUtils.savedFilePath == null) {
            Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // The content Uri is preferred; without one, a file Uri is built from the saved path.
        imageUri = AppUtils.savedImageUri != null ? AppUtils.savedImageUri : Uri.fromFile(new File(AppUtils.savedFilePath));
        ImageView preview = findViewById(R.id.ivOutput);
        preview.setImageURI(imageUri);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        findViewById(R.id.btnShare).setOnClickListener(v -> {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/*");
            share.putExtra(Intent.EXTRA_STREAM, imageUri);
            // The read grant lets the receiving app open the image Uri.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(share, getString(R.string.share)));
        });
        View wallpaper = findViewById(R.id.btnWallpaper);
        // The wallpaper button is hidden unless the caller passed setWallpaper as true.
        wallpaper.setVisibility(getIntent().getBooleanExtra("setWallpaper", false) ? View.VISIBLE : View.GONE);
        wallpaper.setOnClickListener(v -> {
            try {
                // The wallpaper comes from the preview's drawable and relies on it being a
                // BitmapDrawable.
                WallpaperManager.getInstance(this).setBitmap(((BitmapDrawable) preview.getDrawable()).getBitmap());
            } catch (IOException e) {
                // A failed set is only logged; the user is not told.
                e.printStackTrace();
            }
        });
    }
}
