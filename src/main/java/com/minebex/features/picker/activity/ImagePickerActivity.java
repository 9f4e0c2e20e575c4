/*
 * Lists the device's gallery as a horizontal row of albums above a four-column image grid.
 * onCreate wires the views and back button, then starts LoadImagesTask. That task shows a
 * non-cancelable progress dialog and calls app.loadGalleryImages() on a background thread. Back on
 * the main thread, it builds both adapters, or shows a toast and leaves the screen when the app's
 * folder image list is empty or reading it throws. The loaded gallery data lives in the shared
 * MyApplication instance, not in this activity.
 */
package com.minebex.features.picker.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.axion.textonphotoimage.R;
import com.dorreto.Activity.MyApplication;

import app.collage.features.picker.adapter.ImageAdapter;
import app.collage.features.picker.listener.AlbumSelectListener;
import app.collage.features.picker.listener.BackClickListener;
import ui.gallery.FolderAdapter;
import androidx.recyclerview.widget.DefaultItemAnimator;

public class ImagePickerActivity extends AppCompatActivity {

    public RecyclerView albumList, imageList;
    public FolderAdapter albumAdapter;
    public ImageAdapter imageAdapter;
    public ProgressDialog progressDialog;
    public ImageView backButton;
    public MyApplication app;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_picker);

        // The application object is reached through its static instance, which holds the gallery
        // data filled by loadGalleryImages and read in onPostExecute.
        app = MyApplication.instance;
        albumList = findViewById(R.id.rvAlbum);
        imageList = findViewById(R.id.rvImageAlbum);
        backButton = findViewById(R.id.ivBackImagePicker);
        backButton.setOnClickListener(new BackClickListener(this));
        // The load starts on every onCreate, so the gallery is read again each time the activity
        // is created.
        new LoadImagesTask().execute();
    }

    public class LoadImagesTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog is created once and reused if the task runs again in the same activity.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(ImagePickerActivity.this);
                progressDialog.setCancelable(false);
                progressDialog.setMessage(getString(R.string.please_wait));
            }
            progressDialog.show();

        }

        @Override
        public Void doInBackground(Void... voids) {
            app.loadGalleryImages();

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                // An empty list and any exception while reading it, such as a null list, take the
                // same path: a toast and leaving the screen.
                if (app.getFolderImages().size() > 0) {
                    setupAdapters();
                } else {
                    Toast.makeText(ImagePickerActivity.this, "No Images Found!", Toast.LENGTH_SHORT).show();
                    onBackPressed();
                }
            } catch (Exception e) {
                Toast.makeText(ImagePickerActivity.this, "No Images Found!", Toast.LENGTH_SHORT).show();
                onBackPressed();
                e.printStackTrace();
            }
            // The dialog is dismissed on both paths, after onBackPressed has already been
            // requested on the failure path.
            progressDialog.dismiss();
        }
    }

    private void setupAdapters() {
        // Adapters are built only after a successful load, so they are never attached to an empty
        // gallery.
        albumAdapter = new FolderAdapter(this);
        imageAdapter = new ImageAdapter(this);
        RecyclerView.LayoutManager albumLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        albumList.setLayoutManager(albumLayoutManager);
        albumList.setItemAnimator(new DefaultItemAnimator());
        albumList.setAdapter(albumAdapter);

        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 4);
        imageList.setLayoutManager(layoutManager);
        imageList.setItemAnimator(new DefaultItemAnimator());
        imageList.setAdapter(imageAdapter);

        // Album taps are handled by AlbumSelectListener, which receives this activity.
        albumAdapter.itemClickListener = new AlbumSelectListener(this);
    }
}
