/*
 * Builds a single-row horizontal picker of background images from a list that starts with the
 * literal marker "IMPORT_FROM_GALLERY" and continues with the absolute path of every entry in
 * AppUtils.getBgImagesFolder(). The list goes to GalleryAdapter together with the listener field
 * and the "bg" tag. listener is read only when the view is created, so it must be assigned before
 * onCreateView runs.
 */
package com.velleren.fragment.bg;

import com.axion.textonphotoimage.R;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util2.AppUtils;
import app.adapter.GalleryAdapter;
import app.gesture.api.EditorCallback;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SelectBgFromGalleryFragment extends Fragment {
	
	public RecyclerView recyclerView;
	public GalleryAdapter adapter;
	public List<String> imagePaths;
	public Activity activity;
	public EditorCallback listener;
	
	public SelectBgFromGalleryFragment() {
		// Required empty public constructor
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	               Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		
		View mainView = inflater.inflate(R.layout.fragment_select_bg_from_gallery, container, false);
		
		recyclerView = mainView.findViewById(R.id.rvGalleryImages);
		activity = getActivity();
		
		imagePaths = new ArrayList<>();
		// The marker always sits at index 0, ahead of any folder entries, so folder paths start at
		// index 1.
		imagePaths.add("IMPORT_FROM_GALLERY");
		
		File file = new File(AppUtils.getBgImagesFolder());
		File[] listFile = file.listFiles();
		
		// listFiles returns null when the folder is missing or is not a directory, and the list
		// then holds only the marker.
		if (listFile != null) {
			for (File aListFile : listFile) {
				imagePaths.add(aListFile.getAbsolutePath());
			}
		}
		
		// single row, horizontal orientation (0)
		GridLayoutManager layoutManager = new GridLayoutManager(activity, 1, GridLayoutManager.HORIZONTAL, false);
		recyclerView.setLayoutManager(layoutManager);
		adapter = new GalleryAdapter(activity, imagePaths, listener, "bg");
		recyclerView.setAdapter(adapter);
		
		return mainView;
	}
	
	
}
