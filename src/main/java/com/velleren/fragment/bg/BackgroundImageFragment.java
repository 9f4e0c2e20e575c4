/*
 * Shows the background images of one category, passed in as an argument, in a single horizontal
 * row. onCreateView first fills the list from the category's bundled zip, copying it out of the
 * assets and unzipping it when the unzipped folder is missing. It then loads the category's theme
 * list from a cache under three hours old or from the server. The first theme of that list is
 * either unzipped and its folder read into the list, or added as a download placeholder; with
 * neither network nor cache, a no-internet entry is added instead. A local DOWNLOAD_COMPLETE
 * broadcast for this category reloads the list from the downloaded folder.
 */
package com.velleren.fragment.bg;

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

import androidx.recyclerview.widget.SimpleItemAnimator;

import com.axion.textonphotoimage.R;
import com.velleren.fragment.LazyBaseFragment;
import com.dorreto.Activity.MyApplication;
import com.dorreto.model.ThemeByCategoryModel;
import com.dorreto.model.ThemeCategoryModel;

import app.adapter.ThemeAdapter;
import app.gesture.api.EditorCallback;
import app.util.FileUtils;
import app.network.ApiClient;
import app.util2.AppUtils;
import app.util2.GridSpacingDecoration;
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

public class BackgroundImageFragment extends LazyBaseFragment {
    public RecyclerView imageRecyclerView;
    public ThemeAdapter imageAdapter;
    public ThemeCategoryModel category;
    public PrefsManager preferences;
    /**
     * Backing list of the adapter. Each entry's big-thumbnail field holds either a file path or a
     * marker string such as set_default, DownloadImages or no_internet.
     */
    public List<ThemeByCategoryModel> images;
    /**
     * Parsed themes are only ever appended here, so they pile up across loads; index 0 is the
     * theme that gets processed and whose unzip folder the receiver reads.
     */
    public List<ThemeByCategoryModel> downloadedThemes;
    public EditorCallback galleryCallback;
    public static final int defaultIndex = 0;
    public ThemeAdapter.RetryListener listener;

    public Activity activity;
    /**
     * Acts only when the broadcast names this page's category, ignoring case, and a theme list is
     * present. It then reloads the images from the first theme's unzip folder plus the lowercased
     * category name.
     */
    public final BroadcastReceiver downloadCompleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String categoryName = intent.getStringExtra("CATEGORY_NAME");

            if (category != null && category.getCat_Name()
                    .equalsIgnoreCase(categoryName) && downloadedThemes.size() > 0) {

                String categoryPath = downloadedThemes.get(defaultIndex).getUnzipDownloadPath()
                        + File.separator + categoryName.toLowerCase();

                loadImagesFromDirectory(categoryPath);
                imageAdapter.notifyDataSetChanged();
            }

        }
    };

    public BackgroundImageFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                   final ViewGroup container,
                   Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_background_image, container, false);

        // Set by the pager adapter; its name and id are used below without a null check, so the
        // argument must be present.
        category = (ThemeCategoryModel) getArguments().getSerializable("THEME_CATEGORY");

        LogUtil.logDebug("themeCategoryModel", "themeCategoryModel -> " + category.getId());

        imageRecyclerView = view.findViewById(R.id.rvBgImages);

        activity = getActivity();
        images = new ArrayList<>();
        downloadedThemes = new ArrayList<>();
        preferences = PrefsManager.getInstance(activity);

        // Registered each time the view is created and removed only in onDestroy.
        LocalBroadcastManager.getInstance(activity)
                .registerReceiver(downloadCompleteReceiver,
                        new IntentFilter("DOWNLOAD_COMPLETE"));

        try {

            String catZipPath;
            // Three paths built from the lowercased category name: with zip folder Z, unzip folder
            // U and category Nature they are Z/nature.zip, U/nature/default and U/nature. The zip
            // unpacks into default, but the list reads the whole category folder, so downloaded
            // theme folders beside default are listed too.
            catZipPath = category.getDefaultBundleZipPath() + File.separator
                    + category.getCat_Name().toLowerCase() + ".zip";
            File zipFile = new File(catZipPath);

            String bundleUnZipPath = category.getDefaultBundleunZipPath()
                    + File.separator + category.getCat_Name().toLowerCase()
                    + File.separator + "default";
            File unzipFile = new File(bundleUnZipPath);

            String bundleUnZipFolderPath = category.getDefaultBundleunZipPath()
                    + File.separator + category.getCat_Name().toLowerCase();


            // Extraction runs only when default is missing. A missing zip is first copied out of
            // assets/bg, and if the copy produced no file, nothing is unzipped.
            if (!unzipFile.exists()) {
                if (!zipFile.exists()) {
                    String bg = "bg/";
                    FileUtils.copyAsset(activity, bg + category.getCat_Name().toLowerCase()
                                    + ".zip", category.getCat_Name().toLowerCase() + ".zip",
                            category.getDefaultBundleZipPath());
                    if (zipFile.exists()) {
                        FileUtils.unzip(zipFile, unzipFile);
                    }
                } else {
                    FileUtils.unzip(zipFile, unzipFile);
                }
            }

            // Reads the category folder even when nothing was unzipped; an absent folder yields
            // only the set_default entry.
            loadImagesFromDirectory(bundleUnZipFolderPath);

            setupRecyclerView();

        } catch (Exception e) {
            LogUtil.logDebug("bgImageDataEx", "Ex -> " + e.getMessage());
            e.printStackTrace();
            // The list is still set up, so later refreshes have an adapter.
            setupRecyclerView();
        }


        String categoryName = category.getCat_Name();
        String catId = category.getId();
        String themeCacheJson = ThemeCacheHelper.getCachedData(activity, categoryName, "bg");
        if (themeCacheJson != null) {

            long currentTime = System.currentTimeMillis();

            // The freshness key combines id and name, which keeps categories built from assets
            // apart, since they all share the id 1.
            String categoryTime = "PREF_LAST_LOAD_MATERIAL_BG_CAT_bg"
                    + category.getId() + "_" + category.getCat_Name();
            long lastThemeLoad = Long.parseLong(preferences.getString(categoryTime,
                    "1570007491990"));

            LogUtil.logDebug("OnlineKyMaterial", "Key Bg off -> " + categoryTime);

            // Uses the same truncated three-hour window as the category list: under three whole
            // hours, the cached theme JSON is used without a request.
            if (TimeUnit.MILLISECONDS.toHours(currentTime - lastThemeLoad) < 3) {
                LogUtil.logDebug("categoryResponse", "ThemeCatData Offline");
                loadCachedThemes(themeCacheJson);
            } else {
                LogUtil.logDebug("categoryResponse", "ThemeCatData Online After Time Complete");
                fetchThemes(catId, categoryName);
            }
        } else {
            LogUtil.logDebug("categoryResponse", "ThemeCatData Online");
            fetchThemes(catId, categoryName);
        }
        return view;
    }

    /**
     * Creates a new adapter over images each time it runs and binds it to the list. It also clears
     * the application-wide isConfigFetching flag.
     */
    public final void setupRecyclerView() {
        MyApplication.isConfigFetching = false;
        // A span count of 1 with horizontal orientation lays the images out in a single scrolling
        // row.
        GridLayoutManager gridManager = new GridLayoutManager(getActivity(), 1,
                RecyclerView.HORIZONTAL, false);

        ((SimpleItemAnimator) imageRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Remove blinking on changing data of item
        int spanCount = 1;
        int spacing = 0;
        boolean includeEdge = true;
        imageRecyclerView.addItemDecoration(new GridSpacingDecoration(spanCount, spacing, includeEdge));

        imageRecyclerView.setLayoutManager(gridManager);

        imageAdapter = new ThemeAdapter(
                activity, images, galleryCallback, "bg", listener);
        imageRecyclerView.setAdapter(imageAdapter);
    }

    /**
     * Fetches the theme list for this category. A missing network, a failed call or an
     * unsuccessful reply goes to loadCachedImages, while an exception while reading the reply is
     * only logged.
     */
    public final void fetchThemes(String categoryId, String categoryName) {

        if (AppUtils.isNetworkAvailable(activity)) {

            ApiClient.getApiInterface()
                    .getFullscreenTheme(
                            "88",
                            categoryId
                    )
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                            try {

                                if (response.isSuccessful() && response.body() != null) {

                                    LogUtil.logDebug("datasList", "AppId -> 88 --- CatId -> " + categoryId);

                                    String catCacheJson = response.body().string();
                                    JSONObject jsonObject = new JSONObject(catCacheJson);

                                    boolean status = jsonObject.getBoolean("status");

                                    if (status) {

                                        List<ThemeByCategoryModel> fullTheme = FileUtils.parseThemes(
                                                activity,
                                                catCacheJson,
                                                "bg"
                                        );

                                        // Parsed themes are appended rather than replacing earlier
                                        // ones, so index 0 stays whichever theme was added first.
                                        downloadedThemes.addAll(fullTheme);
                                        LogUtil.logDebug("datasList", "list -> " + fullTheme.size());
                                        if (downloadedThemes.size() > 0) {
                                            processTheme(downloadedThemes.get(defaultIndex));
                                        }

                                        // Save to Preference Time
                                        long currentTimeStamp = System.currentTimeMillis();

                                        // The key has the same form as the one read in
                                        // onCreateView, so this write restarts the three-hour
                                        // window for this category.
                                        String categoryTime = "PREF_LAST_LOAD_MATERIAL_BG_CAT_bg"
                                                + category.getId() + "_"
                                                + categoryName;
                                        preferences.putString(categoryTime, String.valueOf(currentTimeStamp));

                                        LogUtil.logDebug("OnlineKyMaterial", "Key Bg On -> " + categoryTime);
                                        // End of Preference Time

                                        ThemeCacheHelper.saveCachedData(
                                                activity,
                                                catCacheJson,
                                                categoryName,
                                                "bg"
                                        );

                                    }
                                } else {
                                    loadCachedImages(categoryName, categoryId);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {

                            LogUtil.logDebug("categoryResponse", "Theme Fail Msg -> " + t.getMessage());
                            loadCachedImages(categoryName, categoryId);

                        }
                    });
        } else {
            loadCachedImages(categoryName, categoryId);
        }

    }

    /**
     * A theme that is neither available offline nor already unzipped is appended as a
     * DownloadImages marker entry. Any other theme has its zip unpacked, and the list is rebuilt.
     */
    public final void processTheme(ThemeByCategoryModel model) {

        try {

            if (!model.isOfflineAvail() && !isThemeUnzipped(model)) {
                model.setThumnail_Big("DownloadImages");
                images.add(model);
                notifyImageAdapter();

            } else {

                unzipTheme(model);
            }

            LogUtil.logDebug("downloadItemToList", "bgImagesList -> " + images.size());
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * A theme counts as unzipped when U/<lowercased category>/<theme name> exists, the same folder
     * unzipTheme extracts into.
     */
    public final Boolean isThemeUnzipped(ThemeByCategoryModel model) {
        String themeDirectoryPath = model.getUnzipDownloadPath() + File.separator +
                category.getCat_Name().toLowerCase() + File.separator
                + model.getTheme_Name();

        File themeDirectory = new File(themeDirectoryPath);
        return themeDirectory.exists();
    }

    /**
     * Unpacks the theme zip into its own subfolder when the zip exists, then rebuilds the list
     * from the whole category folder, so bundled default images and every theme folder appear
     * together.
     */
    public final void unzipTheme(ThemeByCategoryModel model) {
        try {
            String themeZipPath = model.getZipDownloadPath()
                    + File.separator + model.getmAssetFileName();

            File themeZipFile = new File(themeZipPath);

            String themeUnzipPath = model.getUnzipDownloadPath() + File.separator
                    + category.getCat_Name().toLowerCase() + File.separator
                    + model.getTheme_Name();

            File themeUnzipFile = new File(themeUnzipPath);

            String themeDirectoryPath = model.getUnzipDownloadPath() + File.separator +
                    category.getCat_Name().toLowerCase();

            if (themeZipFile.exists()) {
                FileUtils.unzip(themeZipFile, themeUnzipFile);
            }

            loadImagesFromDirectory(themeDirectoryPath);
            imageAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports only the last item as inserted; without an adapter, it builds the list view instead,
     * which binds the whole current list.
     */
    public final void notifyImageAdapter() {
        try {
            if (imageAdapter != null) {
                imageAdapter.notifyItemInserted(images.size() - 1);
            } else {
                setupRecyclerView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds images from scratch: a set_default entry first, then each direct file and the files
     * one level inside each subfolder. For a folder holding default/a.png, default/b.png and
     * c.png, the list has four entries, ordered as listFiles returns them, an order File does not
     * define. Deeper folders are not entered.
     */
    public final void loadImagesFromDirectory(String itemsJsonPath) {
        int imagesListSize = 0;
        images.clear();

        ThemeByCategoryModel defaultModel = new ThemeByCategoryModel();
        defaultModel.setThumnail_Big("set_default");
        images.add(defaultModel);

        File[] directories = new File(itemsJsonPath).listFiles();
        if (directories != null) {
            for (File dir : directories) {
                if (dir.isDirectory()) {

                    images.addAll(getFilesFromDirectory(dir));

                } else {
                    ThemeByCategoryModel model = new ThemeByCategoryModel();
                    model.setThumnail_Big(dir.getAbsolutePath());
                    images.add(model);
                }
            }
        }
        imagesListSize = images.size();
        LogUtil.logDebug("bgImagesList", "List -> " + imagesListSize);

    }

    /**
     * Returns only the plain files of one folder; nested folders are skipped, and a folder that
     * cannot be listed gives an empty list.
     */
    private List<ThemeByCategoryModel> getFilesFromDirectory(File directory) {

        List<ThemeByCategoryModel> filePathList = new ArrayList<>();

        File[] files = directory.listFiles();

        if (files != null) {
            for (File fileInDir : files) {
                if (fileInDir.isFile()) {

                    ThemeByCategoryModel model = new ThemeByCategoryModel();
                    model.setThumnail_Big(fileInDir.getAbsolutePath());
                    filePathList.add(model);
                }
            }
        }
        return filePathList;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
    }

    /**
     * Used when the server is not. Cached theme JSON is used whatever its age; without it, a
     * no_internet marker is appended after the current entries.
     */
    public final void loadCachedImages(String categoryName, String catId) {

        String cacheJson = ThemeCacheHelper.getCachedData(activity, categoryName, "bg");

        if (cacheJson != null) {

            loadCachedThemes(cacheJson);
        } else {
            ThemeByCategoryModel nullModel = new ThemeByCategoryModel();
            nullModel.setThumnail_Big("no_internet");
            images.add(nullModel);
            notifyImageAdapter();
        }
    }

    /**
     * Parses cached JSON and processes only the first theme; an empty parse leaves the list as it
     * was.
     */
    public final void loadCachedThemes(String cacheJson) {

        List<ThemeByCategoryModel> fullTheme = FileUtils.parseThemes(activity, cacheJson, "bg");
        downloadedThemes.addAll(fullTheme);

        if (downloadedThemes.size() > 0) {
            processTheme(downloadedThemes.get(defaultIndex));
        }
    }

    /**
     * Left empty, so all loading happens in onCreateView when the view is built.
     */
    @Override
    public void lazyLoad() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver added in onCreateView, so a destroyed view receives no more broadcasts.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(downloadCompleteReceiver);
    }
}
