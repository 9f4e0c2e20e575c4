/*
 * Shows one category's pattern thumbnails in a single horizontal row and keeps that row in step
 * with the files on disk. On view creation it unpacks the category's bundled zip from the app
 * assets if needed and lists the local folder into bgImages. It then takes theme JSON from the
 * cache if it was fetched less than 3 hours ago, or else from the server. The first parsed theme
 * goes through downloadItem, which either unzips it and lists the folder again, or appends it as a
 * row marked "DownloadImages". A "DOWNLOAD_COMPLETE" local broadcast for this category lists the
 * folder again. The adapter shares the bgImages list, so each change to that list is followed by a
 * notify call.
 */
package com.velleren.fragment.pattern;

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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.axion.textonphotoimage.R;
import com.dorreto.Activity.MyApplication;
import com.dorreto.model.ThemeByCategoryModel;
import com.dorreto.model.ThemeCategoryModel;

import app.util.FileUtils;
import app.adapter.PatternAdapter;
import app.gesture.api.PatternCallbacks;
import app.network.ApiClient;
import app.util2.AppUtils;
import app.util2.LogUtil;
import app.util2.PrefsManager;
import app.util2.ThemeCacheHelper;

import okhttp3.ResponseBody;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PatternFragment extends Fragment {

    /**
     * Null until setupAdapter runs; downloadItem and showOfflineFallback check for null and build
     * the adapter instead of notifying it.
     */
    public PatternAdapter adapter;
    public RecyclerView recyclerView;
    public PatternCallbacks patternCallbacks;

    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled in place and
     * never replaced.
     */
    public List<ThemeByCategoryModel> bgImages;
    /**
     * Parsed themes are appended here and never cleared, so index 0 is always the first theme ever
     * added; its unzip path is the base folder the receiver lists.
     */
    public List<ThemeByCategoryModel> themeModels;
    public PrefsManager prefs;
    public Activity activity;

    public PatternAdapter.PatternDownloadListener categoryFragment;

    public ThemeCategoryModel category;

    public static final int defaultIndex = 0;

    public PatternFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Registered in onCreateView and unregistered in onDestroy. It matches the category name
     * case-insensitively and needs at least one parsed theme, because the folder comes from the
     * first theme's unzip path. For example, "Dots" lists <unzipPath>/dots.
     */
    public final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Get the category name from the intent
                String catName = intent.getStringExtra("CATEGORY_NAME");

                // Ensure this category matches the one being viewed
                if (category != null && category.getCat_Name().equalsIgnoreCase(catName) && themeModels.size() > 0) {
                    // Define the local folder path for the category
                    String folderPath = themeModels.get(0).getUnzipDownloadPath() + File.separator + catName.toLowerCase();

                    // Load the updated assets from the local directory
                    loadImagesFrom(folderPath);

                    // Notify the adapter of data changes
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                // Any failure, such as a null adapter or a missing category name, is printed and
                // dropped, so a broadcast cannot crash the fragment.
                e.printStackTrace();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater,
                   ViewGroup container,
                   Bundle savedInstanceState) {

        View root = inflater.inflate(
                R.layout.fragment_pattern,
                container,
                false);

        // The fragment needs an arguments bundle holding this key; without a bundle getArguments()
        // returns null and this line throws.
        category = (ThemeCategoryModel)
                getArguments().getSerializable(
                        "THEME_CATEGORY_PATTERN");

        LogUtil.logDebug("themeCategoryModel",
                "themeCategoryModel -> " + category);

        recyclerView = root.findViewById(R.id.rvPatterns);
        activity = getActivity();

        bgImages = new ArrayList<>();
        themeModels = new ArrayList<>();
        prefs = PrefsManager.getInstance(activity);
        LocalBroadcastManager.getInstance(activity)
                .registerReceiver(downloadReceiver, new IntentFilter("DOWNLOAD_COMPLETE"));
        try {
            // For a category named "Dots" this gives <zipDir>/dots.zip, the extract target
            // <unzipDir>/dots/default, and the listed folder <unzipDir>/dots.
            String zipPath = category.getDefaultBundleZipPath() + File.separator + category.getCat_Name().toLowerCase() + ".zip";
            File zipFile = new File(zipPath);

            String destPath = category.getDefaultBundleunZipPath() + File.separator + category.getCat_Name().toLowerCase() + File.separator + "default";
            File destFile = new File(destPath);

            String folderPath = category.getDefaultBundleunZipPath() + File.separator + category.getCat_Name().toLowerCase();

            // The bundled zip is handled only while the default folder is absent. The asset
            // "pattern/dots.zip" is copied only when no zip is on disk, and it is unzipped only if
            // the copy actually produced the file.
            if (!destFile.exists()) {
                if (!zipFile.exists()) {
                    FileUtils.copyAsset(
                            activity,
                            "pattern/" + category.getCat_Name().toLowerCase() + ".zip",
                            category.getCat_Name().toLowerCase() + ".zip",
                            category.getDefaultBundleZipPath());

                    if (zipFile.exists()) {
                        FileUtils.unzip(zipFile, destFile);
                    }
                } else {
                    FileUtils.unzip(zipFile, destFile);
                }
            }
            // Lists the parent folder rather than the default folder, so the default set and any
            // themes unzipped beside it all appear.
            loadImagesFrom(folderPath);

            setupAdapter();
        } catch (Exception e) {
            LogUtil.logDebug("bgImageDataEx", "Ex -> " + e.getMessage());
            e.printStackTrace();
        }
        String catName = category.getCat_Name();
        String catId   = category.getId();
        String cached  = ThemeCacheHelper.getCachedData(
                activity, catName, "pattern");


        // The cached JSON is used only while it is fresh. The last load time is stored per
        // category id and name, and the fallback string is parsed when no time is stored.
        if (cached != null) {
            long  now      = System.currentTimeMillis();
            String timeKey =
                    "PREF_LAST_LOAD_MATERIAL_BG_CAT_pattern" + category.getId() + "_" + category.getCat_Name();

            String lastStr = prefs.getString(timeKey, "1570007491990");
            LogUtil.logDebug("OnlineKyMaterial","Key Pattern off -> "+timeKey);
            // Example: a fetch 2.5 hours ago gives 9,000,000 ms, which is 2 hours, so the cache is
            // used. toHours truncates, so 2 h 59 min still counts as 2, and 3 h 0 min goes online.
            long diffMs = now - Long.parseLong(lastStr);
            long diffHr = TimeUnit.MILLISECONDS.toHours(diffMs);

            if (diffHr < 3) {
                // Within 3 hrs - load offline
                LogUtil.logDebug("categoryResponse","ThemeCatData Offline");

                // The stored time is not renewed here; only a successful online fetch renews it,
                // so the cache expires 3 hours after the last fetch.
                loadBundledThemes(cached);
                return root;
            }
            LogUtil.logDebug("categoryResponse","ThemeCatData Online After Time Complete");

        }else
            LogUtil.logDebug("categoryResponse","ThemeCatData Online");

        // Not cached or refresh time up  go online
        fetchOnline(catId, catName);

        return root;
    }


    @Override
    public void onDestroy(){
        super.onDestroy();
        // Uses the activity captured in onCreateView, so the receiver is removed through the same
        // LocalBroadcastManager it was registered with.
        LocalBroadcastManager.getInstance(activity)
                .unregisterReceiver(downloadReceiver);
    }

    /**
     * Handles a single theme. If it is available locally, its zip is unpacked and the whole folder
     * is listed again. Otherwise the theme itself is appended as a new row.
     */
    public final void downloadItem(ThemeByCategoryModel model) {
        try {
            if (model.isOfflineAvail() || isThemeDownloaded(model)) {
                // Asset already exists locally, proceed to unzip and load it

                String zipPath = model.getZipDownloadPath() + File.separator + model.getmAssetFileName();
                File zipFile = new File(zipPath);

                // Target folder is <unzipPath>/<category>/<themeName>, the same path
                // isThemeDownloaded checks. The zip is unpacked whenever it exists, even if that
                // folder is already there.
                String destPath = model.getUnzipDownloadPath() + File.separator + category.getCat_Name().toLowerCase() + File.separator + model.getTheme_Name();
                File destFile = new File(destPath);

                String folderPath = model.getUnzipDownloadPath() + File.separator + category.getCat_Name().toLowerCase();
                if (zipFile.exists()) {
                    FileUtils.unzip(zipFile, destFile);
                }

                // loadImagesFrom clears and rebuilds bgImages, so a full data-set change is
                // signalled rather than an insert.
                loadImagesFrom(folderPath);
                adapter.notifyDataSetChanged();
            } else {
                // Asset not available: the theme itself becomes the row the adapter downloads
                ThemeByCategoryModel backgroundModel = model;
                // Mutates the model passed in, which is also the object held in themeModels, so
                // its thumbnail field changes there too.
                backgroundModel.setThumnail_Big("DownloadImages");
                bgImages.add(backgroundModel);

                if (adapter != null) {
                    // The new row is the last one; with 3 rows in the list it is inserted at
                    // position 2.
                    adapter.notifyItemInserted(bgImages.size() - 1);
                } else {
                    setupAdapter();
                }
            }
            LogUtil.logDebug("downloadItemToList", "bgImagesList -> " + bgImages.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the cached themes of the category, or a no-internet entry when nothing is cached.
     */
    public final void showOfflineFallback(String catName,String id) {
        String cached  = ThemeCacheHelper.getCachedData(
                activity, catName, "pattern");
        if (cached!=null){
            loadBundledThemes(cached);
        }else {
            // The placeholder row is appended after whatever was already listed from disk, not in
            // place of it.
            ThemeByCategoryModel backgroundModel = new ThemeByCategoryModel();
            backgroundModel.setThumnail_Big("no_internet");
            bgImages.add(backgroundModel);

            try {
                if (adapter != null) {
                    adapter.notifyItemInserted(bgImages.size() - 1);
                } else {
                    setupAdapter();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Rebuilds bgImages from one folder. The "set_default" marker always comes first, followed by
     * the folder's own files and the files one level inside each sub-folder. Deeper files are
     * skipped, and the order is whatever listFiles returns.
     */
    public final void loadImagesFrom(String path) {
        bgImages.clear();

        // default entry
        ThemeByCategoryModel theme = new ThemeByCategoryModel();
        theme.setThumnail_Big("set_default");
        bgImages.add(theme);

        File[] assets = new File(path).listFiles();
        // listFiles returns null for a missing folder or one that cannot be read, which leaves
        // only the default entry.
        if (assets != null) {
            for (File f : assets) {
                if (f.isDirectory()) {
                    // Only the files directly inside the sub-folder are added
                    List<ThemeByCategoryModel> dirImages = new ArrayList<>();
                    File[] children = f.listFiles();
                    if (children != null) {
                        for (File child : children) {
                            if (child.isFile()) {
                                ThemeByCategoryModel childModel = new ThemeByCategoryModel();
                                childModel.setThumnail_Big(child.getAbsolutePath());
                                dirImages.add(childModel);
                            }
                        }
                    }
                    bgImages.addAll(dirImages);
                } else {
                    theme = new ThemeByCategoryModel();
                    theme.setThumnail_Big(f.getAbsolutePath());
                    bgImages.add(theme);
                }
            }
        }
        LogUtil.logDebug("bgImagesList",
                "List -> " + bgImages.size());
    }

    public final void setupAdapter() {
        // Clears this application-wide flag each time the adapter is built.
        MyApplication.isConfigFetching = false;
        // A span count of 1 with horizontal orientation gives a single row that scrolls sideways.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this.getActivity(), 1, RecyclerView.HORIZONTAL, false);

        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Passes bgImages itself, so later edits to that list reach the adapter once it is
        // notified.
        adapter = new PatternAdapter(activity, bgImages, patternCallbacks, "pattern", categoryFragment);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Fetch themes from server
     */
    public final void fetchOnline(String id, String catName) {
        // With no network the fallback runs at once and no request is sent.
        if (AppUtils.isNetworkAvailable(activity)) {
            ApiClient.getApiInterface()
                    .getFullscreenTheme("90", id)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onFailure(
                                Call<ResponseBody> call, Throwable t) {

                            LogUtil.logDebug("categoryResponse",
                                    "Theme Fail Msg -> " +
                                            t.getMessage());
                            showOfflineFallback(catName, id);
                        }

                        @Override
                        public void onResponse(
                                Call<ResponseBody> call,
                                Response<ResponseBody> resp) {

                            try {
                                // A failed reply or an empty body falls back. A reply whose status
                                // is false falls through both branches and leaves the list as it
                                // is.
                                if (resp.isSuccessful()
                                        && resp.body() != null) {

                                    String json = resp.body().string();
                                    if (new JSONObject(json)
                                            .getBoolean("status")) {
                                        List<ThemeByCategoryModel> list = FileUtils.parseThemes(activity, json, "pattern");
                                        themeModels.addAll(list);
                                        // Throws on an empty parsed list. The catch below logs it
                                        // and falls back, and the time stamp and cache are then
                                        // not saved.
                                        downloadItem(themeModels.get(0));

                                        // Written only after downloadItem returns, using the same
                                        // key format onCreateView reads, which restarts the 3-hour
                                        // window.
                                        long now = System.currentTimeMillis();
                                        String key = "PREF_LAST_LOAD_MATERIAL_BG_CAT_pattern" + category.getId() + "_" + catName;
                                        prefs.putString(key, String.valueOf(now));

                                        LogUtil.logDebug("OnlineKyMaterial", "Key Pattern on -> "+key);
                                        // cache JSON
                                        ThemeCacheHelper.saveCachedData(activity, json, catName, "pattern");
                                    }
                                } else {
                                    showOfflineFallback(catName, id);
                                }
                            } catch (Exception e) {
                                // A body that cannot be read falls back as a failed reply does.
                                e.printStackTrace();
                                showOfflineFallback(catName, id);
                            }
                        }
                    });
        } else {
            showOfflineFallback(catName, id);
        }
    }

    /**
     * Parses theme JSON, appends it to themeModels and hands index 0 to downloadItem. Because
     * themeModels accumulates, that is the first theme ever added, not necessarily one from this
     * JSON.
     */
    public final void loadBundledThemes(String json) {
        List<ThemeByCategoryModel> list =
                FileUtils.parseThemes(
                        activity,
                        json,
                        "pattern");

        themeModels.addAll(list);
        // Only the first theme is processed; an empty list processes none.
        if (!themeModels.isEmpty()) {
            downloadItem(themeModels.get(0));
        }
    }

    /**
     * Reports true when the theme's unzip folder exists, whether or not it holds any files.
     */
    public final Boolean isThemeDownloaded(ThemeByCategoryModel model) {
        String path = model.getUnzipDownloadPath() + File.separator + category.getCat_Name().toLowerCase() + File.separator + model.getTheme_Name();
        File file = new File(path);
        return file.exists();

    }
}
