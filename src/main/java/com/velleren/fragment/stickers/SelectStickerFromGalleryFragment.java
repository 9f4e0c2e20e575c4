/*
 * Lists sticker image files from the app's sticker folder as a single horizontal row, with the
 * string "IMPORT_FROM_GALLERY" placed ahead of the file paths. The paths and the selection
 * callback go into a GalleryAdapter tagged "STICKERS_FROM_LOCAL". StickerCategoryFragment assigns
 * stickerSelectionHandler before the view is built and later appends new paths through
 * stickerPaths and stickerAdapter.
 */
package com.velleren.fragment.stickers;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import com.axion.textonphotoimage.R;

import app.util2.AppUtils;
import app.adapter.GalleryAdapter;
import app.gesture.api.EditorCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SelectStickerFromGalleryFragment extends Fragment {


    public Activity activity;
    public List<String> stickerPaths;
    public RecyclerView recyclerView;
    public GalleryAdapter stickerAdapter;
    /**
     * Read only in onCreateView, so it must be assigned before the view is created or the adapter
     * receives null.
     */
    public EditorCallback stickerSelectionHandler;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_select_sticker_from_gallery, container, false);

        recyclerView = view.findViewById(R.id.rvStickerGallery);

        activity = getActivity();

        stickerPaths = new ArrayList<>();
        // The marker goes in first, so file paths start at index 1; with three files the list has
        // four entries.
        stickerPaths.add("IMPORT_FROM_GALLERY");

        String stickerFolderPath = AppUtils.getStickerImagesFolder();
        File stickerFolder = new File(stickerFolderPath);

        File[] listOfFiles = stickerFolder.listFiles();

        // File.listFiles returns null when the folder is missing or unreadable, and then the list
        // holds only the marker.
        if (listOfFiles != null) {
            for (File stickerfile : listOfFiles) {
                stickerPaths.add(stickerfile.getAbsolutePath());
            }
        }

        // A one-span grid in horizontal orientation lays the items out as a single scrolling row.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 1, GridLayoutManager.HORIZONTAL, false));
        stickerAdapter = new GalleryAdapter(activity, stickerPaths, stickerSelectionHandler, "STICKERS_FROM_LOCAL");
        recyclerView.setAdapter(stickerAdapter);


        return view;
    }

}
