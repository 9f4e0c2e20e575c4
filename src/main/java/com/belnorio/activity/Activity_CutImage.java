/*
 * Lists every file in AppUtils.cutPhotosFolder as a three-column grid through CutImageAdapter, and
 * the back button goes to CutImageClickListener. Its ad callbacks finish the activity on load and
 * on dismiss, so the screen closes through either one.
 */
package com.belnorio.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.axion.textonphotoimage.R;

import java.io.File;
import java.util.ArrayList;

import ads.interstitial.AdController;
import app.belnorio.listeners.CutImageClickListener;
import app.drip.CutImageAdapter;
import app.util2.AppUtils;

/**
 * The cut photos saved before (the Cut Photos folder); a tapped one is returned as the cut-out in
 * AppUtils.lastSharedBitmap.
 */
public class Activity_CutImage extends AppCompatActivity {
    /**
     * Static, so it outlives the activity. onCreate clears it so each visit starts with no
     * selection.
     */
    public static ArrayList<Integer> selectedPositions = new ArrayList<>();
    public AdController adListener = new AdController() {
        @Override
        public void load() {
            finish();
        }

        @Override
        public void show() {
        }

        @Override
        public void dismiss() {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cut_image);
        selectedPositions.clear();
        ArrayList<String> paths = new ArrayList<>();
        File[] files = AppUtils.cutPhotosFolder.listFiles();
        // listFiles gives null when the folder is missing or is not a directory, and the grid then
        // stays empty. The order is whatever the file system returns.
        if (files != null) {
            for (File file : files) {
                paths.add(file.getAbsolutePath());
            }
        }
        RecyclerView list = findViewById(R.id.rvImages);
        list.setLayoutManager(new GridLayoutManager(this, 3));
        list.setAdapter(new CutImageAdapter(this, paths));
        findViewById(R.id.ivBack).setOnClickListener(new CutImageClickListener(this));
    }
}
