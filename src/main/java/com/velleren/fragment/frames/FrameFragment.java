/*
 * Shows one frame category's themes in a single-row horizontal list. onCreateView takes the
 * category from its arguments, extracts the bundled default zip when its folder is missing, lists
 * the extracted files into themes and builds the ThemeAdapter. It then loads theme data from a
 * per-category cache younger than 3 hours or from the server. Only the first theme goes to
 * addThemeToList, which either lists its extracted folder or appends a "DownloadImages"
 * placeholder. A local "DOWNLOAD_COMPLETE" broadcast naming this category reloads the folder, and
 * because the adapter shares the themes list, which is only changed in place, each change is
 * followed by a notify call.
 */
package com.velleren.fragment.frames;

import com.axion.textonphotoimage.R;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.ApiClient;
import app.util2.AppUtils;
import app.util2.LogUtil;
import app.util2.PrefsManager;
import app.util2.ThemeCacheHelper;
import app.util.FileUtils;
import app.adapter.ThemeAdapter;
import app.gesture.api.EditorCallback;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.dorreto.Activity.MyApplication;
import com.dorreto.model.ThemeByCategoryModel;
import com.dorreto.model.ThemeCategoryModel;

import okhttp3.ResponseBody;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FrameFragment extends Fragment {
	
	public static final int DEFAULT_POSITION = 0;
	public ThemeCategoryModel category;
	public RecyclerView recyclerView;
	public Activity activity;
	public ThemeAdapter.RetryListener listener;
	public EditorCallback themeHelper;
	public ThemeAdapter adapter;
	
	/**
	 * The adapter holds this same instance; it is cleared and refilled but never reassigned, and
	 * after each directory load index 0 is the "set_default" marker.
	 */
	public List<ThemeByCategoryModel> themes;
	/**
	 * Parsed themes accumulate here across loads without clearing, and only the element at index 0
	 * is used.
	 */
	public List<ThemeByCategoryModel> fetchedThemes;
	public PrefsManager preferenceHelper;
	
	public FrameFragment() {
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
		View mainView = inflater.inflate(R.layout.fragment_frame, container, false);
		
		// Put there by FrameCategoryPagerAdapter.getItem.
		category = (ThemeCategoryModel) getArguments().getSerializable("THEME_CATEGORY_FRAME");
		LogUtil.logDebug("themeCategoryModel", "themeCategoryModel -> " + category);
		
		recyclerView = mainView.findViewById(R.id.recFrame);
		
		activity = getActivity();
		themes = new ArrayList<>();
		fetchedThemes = new ArrayList<>();
		preferenceHelper = PrefsManager.getInstance(activity);
		
		// Registered on each view creation and unregistered in onDestroy.
		LocalBroadcastManager.getInstance(activity).registerReceiver(downloadReceiver, new IntentFilter("DOWNLOAD_COMPLETE"));
		
		// first check default file is available or not
		try {
			// For example, category "Wedding" gives <zip dir>/wedding.zip, extracted into <unzip
			// dir>/wedding/default. The list is read from <unzip dir>/wedding, so downloaded theme
			// folders beside default are listed too.
			String zipPath = category.getDefaultBundleZipPath() + File.separator + category.getCat_Name().toLowerCase() + ".zip";
			File zipFile = new File(zipPath);
			String destPath = category.getDefaultBundleunZipPath() + File.separator + category.getCat_Name().toLowerCase() + File.separator + "default";
			File unZipFolder = new File(destPath);
			
			String folderPath = category.getDefaultBundleunZipPath() + File.separator + category.getCat_Name().toLowerCase();
			
			// Extraction happens only when default is missing. When the zip is also absent it is
			// first copied from assets as "frame/wedding.zip", and it is unzipped only if the copy
			// left a file.
			if (!unZipFolder.exists()) {
				if (!zipFile.exists()) {
					
					FileUtils.copyAsset(activity, "frame/" + category.getCat_Name().toLowerCase() + ".zip", category.getCat_Name().toLowerCase() + ".zip",
							category.getDefaultBundleZipPath());
					
					if (zipFile.exists()) {
						FileUtils.unzip(zipFile, unZipFolder);
					}
					
				} else {
					FileUtils.unzip(zipFile, unZipFolder);
				}
			}
			
			loadThemesFromDirectory(folderPath);
			setupAdapter();
			
		} catch (Exception e) {
			// If anything above throws, setupAdapter is skipped and adapter stays null until
			// notifyThemeChanged creates it.
			LogUtil.logDebug("bgImageDataEx", "Ex -> " + e.getMessage());
			e.printStackTrace();
		}
		
		String catName = category.getCat_Name();
		String catId = category.getId();
		String logMessage;
		
		// check local is available or not
		String savedData = ThemeCacheHelper.getCachedData(activity, catName, "frame");
		
		if (savedData != null) {
			
			// get current time
			long currentTimeInMillis = System.currentTimeMillis();
			
			// get previous time
			String prevTime = preferenceHelper.getString("PREF_LAST_LOAD_MATERIAL_BG_CAT_frame" + category.getId() + "_" + category.getCat_Name(), "1570007491990");
			// The key is per category: id "1" and name "Wedding" give
			// "PREF_LAST_LOAD_MATERIAL_BG_CAT_frame1_Wedding". loadOnlineThemes writes the same
			// string, so the two must stay identical.
			String lastLoadMaterialBgCat = "PREF_LAST_LOAD_MATERIAL_BG_CAT_frame" + category.getId() + "_" + category.getCat_Name();
			LogUtil.logDebug("OnlineKyMaterial", "Key Frame Off -> " + lastLoadMaterialBgCat);
			
			// get difference time
			long msDiff = currentTimeInMillis - Long.parseLong(prevTime);
			// Same rule as the category list: toHours truncates, so anything under 3 whole hours
			// uses the cache.
			long timeInHours = TimeUnit.MILLISECONDS.toHours(msDiff);
			
			// check whether 3 hours have passed since the last load
			
			if (timeInHours < 3L) {
				// load data from offline
				logMessage = "ThemeCatData Offline";
				
				LogUtil.logDebug("categoryResponse", logMessage);
				loadThemesFromCache(savedData);
				// Returning here skips the server call.
				return mainView;
				
			} else {
				// load data from online after time complete
				logMessage = "ThemeCatData Online After Time Complete";
			}
		} else {
			// load data from online because this is new
			logMessage = "ThemeCatData Online";
		}
		
		LogUtil.logDebug("categoryResponse", logMessage);
		loadOnlineThemes(catId, catName);
		
		return mainView;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(activity).unregisterReceiver(downloadReceiver);
	}
	
	// receiver used for getting broadcast from other places
	public final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String catName = intent.getStringExtra("CATEGORY_NAME");
			// Only the page whose category matches, ignoring case, reacts. It relists the same
			// folder addThemeToList uses, built from the first fetched theme's unzip path.
			if (category.getCat_Name().equalsIgnoreCase(catName)) {
				String unzipPath = fetchedThemes.get(0).getUnzipDownloadPath() + File.separator + catName.toLowerCase();
				loadThemesFromDirectory(unzipPath);
				adapter.notifyDataSetChanged();
			}
		}
	};
	
	public final void loadThemesFromCache(String savedData) {
		List<ThemeByCategoryModel> themeByCategoryModels = FileUtils.parseThemes(activity, savedData, "frame");
		// Appends, so after repeated loads get(0) still returns the earliest parsed theme.
		fetchedThemes.addAll(themeByCategoryModels);
		// Only the first theme from the list is handled; an empty list shows none.
		if (!fetchedThemes.isEmpty()) {
			addThemeToList(fetchedThemes.get(0));
		}
	}
	
	/**
	 * The argument order differs from loadOfflineThemes, which takes (catName, catId). Every
	 * failure path ends in loadOfflineThemes: status false, an unsuccessful response, an
	 * unreadable body, a failed call and no network.
	 */
	public final void loadOnlineThemes(String catId, String catName) {
		
		if (AppUtils.isNetworkAvailable(activity)) {
			Call<ResponseBody> data = ApiClient.getApiInterface().getFullscreenTheme("93", catId);
			
			data.enqueue(new Callback<ResponseBody>() {
				@Override
				public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
					try {
						if (response.isSuccessful() && response.body() != null) {
							String responseBody = response.body().string();
							JSONObject jsonObject = new JSONObject(responseBody);
							
							// get status of the content
							boolean status = jsonObject.getBoolean("status");
							
							// check status is true then do further operation
							
							if (status) {
								List<ThemeByCategoryModel> themeByCategoryModels = FileUtils.parseThemes(activity, responseBody, "frame");
								fetchedThemes.addAll(themeByCategoryModels);
								// Only the first fetched theme is shown, and the load time and
								// JSON are written after it.
								addThemeToList(fetchedThemes.get(0));
								
								// get current time in milliseconds
								long timestamp = System.currentTimeMillis();
								
								// save time to local preference
								String lastLoadMaterialBgCat = "PREF_LAST_LOAD_MATERIAL_BG_CAT_frame" + category.getId() + "_" + catName;
								preferenceHelper.putString(lastLoadMaterialBgCat, String.valueOf(timestamp));
								
								// save data to local
								ThemeCacheHelper.saveCachedData(activity, responseBody, catName, "frame");
								LogUtil.logDebug("OnlineKyMaterial", "Key Frame On -> " + lastLoadMaterialBgCat);
							} else {
								loadOfflineThemes(catName, catId);
							}
						} else {
							loadOfflineThemes(catName, catId);
						}
					} catch (Exception e) {
						// A body that cannot be read falls back as a failed response does.
						e.printStackTrace();
						loadOfflineThemes(catName, catId);
					}
				}
				
				@Override
				public void onFailure(Call<ResponseBody> call, Throwable t) {
					LogUtil.logDebug("categoryResponse", "Theme Fail Msg -> " + t.getMessage());
					loadOfflineThemes(catName, catId);
				}
			});
		} else {
			loadOfflineThemes(catName, catId);
		}
	}
	
	/**
	 * With no cache, a single "no_internet" marker item is appended and announced as one
	 * insertion.
	 */
	public final void loadOfflineThemes(String catName, String catId) {
		String savedData = ThemeCacheHelper.getCachedData(activity, catName, "frame");
		if (savedData != null) {
			loadThemesFromCache(savedData);
		} else {
			ThemeByCategoryModel themeByCategoryModel = new ThemeByCategoryModel();
			themeByCategoryModel.setThumnail_Big("no_internet");
			themes.add(themeByCategoryModel);
			notifyThemeChanged();
		}
	}
	
	/**
	 * Rebuilds themes from one directory level: index 0 is the "set_default" marker, files
	 * directly in path follow, and each subdirectory adds its own files while deeper folders are
	 * skipped. Order follows listFiles, which has no guaranteed order, and a missing directory
	 * leaves only the marker.
	 */
	public final void loadThemesFromDirectory(String path) {
		File directory = new File(path);
		
		this.themes.clear();
		ThemeByCategoryModel themeByCategoryModel = new ThemeByCategoryModel();
		themeByCategoryModel.setThumnail_Big("set_default");
		this.themes.add(themeByCategoryModel);
		
		File[] files = directory.listFiles();
		
		if (files != null) {
			for (File file : files) {
				
				if (file.isDirectory()) {
					
					// The anonymous list subclass only collects the subdirectory's files for
					// addAll.
					this.themes.addAll(new ArrayList<ThemeByCategoryModel>() {{
						File[] filesList = file.listFiles();
						if (filesList != null) {
							for (File innerFile : filesList) {
								if (innerFile.isFile()) {
									ThemeByCategoryModel model = new ThemeByCategoryModel();
									model.setThumnail_Big(innerFile.getAbsolutePath());
									add(model);
								}
							}
						}
					}});
					
				} else {
					ThemeByCategoryModel model = new ThemeByCategoryModel();
					model.setThumnail_Big(file.getAbsolutePath());
					this.themes.add(model);
				}
			}
		}
		LogUtil.logDebug("bgImagesList", "List -> " + this.themes.size());
	}
	
	public final void setupAdapter() {
		// Reset each time an adapter is built, including the lazy build from notifyThemeChanged.
		MyApplication.isConfigFetching = false;
		
		// single row, horizontal orientation (0)
		GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false);
		// turn off change animations of the item animator
		SimpleItemAnimator itemAnimator = (SimpleItemAnimator) recyclerView.getItemAnimator();
		// Turning off change animations stops items rebound after a notify call from crossfading;
		// the cast assumes the RecyclerView's default animator.
		itemAnimator.setSupportsChangeAnimations(false);
		recyclerView.setLayoutManager(layoutManager);
		// Replaces any earlier adapter, and the new one wraps the same themes list.
		adapter = new ThemeAdapter(activity, themes, themeHelper, "frame", listener);
		recyclerView.setAdapter(adapter);
	}
	
	public final void addThemeToList(ThemeByCategoryModel model) {
		try {
			// A theme counts as available when it is flagged offline or when its extracted folder
			// exists, as isThemeDownloaded checks.
			if (model.isOfflineAvail() || isThemeDownloaded(model)) {
				String zipPath = model.getZipDownloadPath() + File.separator + model.getmAssetFileName();
				File zipFile = new File(zipPath);
				String destPath = model.getUnzipDownloadPath() + File.separator + category.getCat_Name().toLowerCase() + File.separator + model.getTheme_Name();
				File unZipFolder = new File(destPath);
				
				String folderPath = model.getUnzipDownloadPath() + File.separator + category.getCat_Name().toLowerCase();
				
				// The zip is re-extracted whenever it exists, then the whole folder is relisted,
				// which also drops any earlier placeholder items.
				if (zipFile.exists()) {
					FileUtils.unzip(zipFile, unZipFolder);
				}
				
				loadThemesFromDirectory(folderPath);
				adapter.notifyDataSetChanged();
			} else {
				// Otherwise the model itself is marked with the "DownloadImages" thumbnail and
				// appended as a single item.
				model.setThumnail_Big("DownloadImages");
				themes.add(model);
				notifyThemeChanged();
			}
			LogUtil.logDebug("downloadItemToList", "bgImagesList -> " + themes.size());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public final void notifyThemeChanged() {
		try {
			if (adapter != null) {
				// Assumes the new item was appended last; when no adapter exists yet, building one
				// shows the whole list.
				adapter.notifyItemInserted(themes.size() - 1);
			} else {
				setupAdapter();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public final Boolean isThemeDownloaded(ThemeByCategoryModel model) {
		String catName = category.getCat_Name();
		// Same path addThemeToList extracts into: <unzip path>/<lowercased category>/<theme name>.
		String filePath = model.getUnzipDownloadPath() + File.separator + catName.toLowerCase() + File.separator + model.getTheme_Name();
		
		File folder = new File(filePath);
		return folder.exists();
	}
	
}
