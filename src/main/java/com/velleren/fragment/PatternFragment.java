/*
 * Shows the pattern images of one category, taken from the "THEME_CATEGORY_PATTERN" argument, in a
 * single horizontal row. onCreateView first unpacks the category's bundled zip, copying it from
 * assets if needed, and lists the images found on disk. It then loads the category's theme list
 * from a cache younger than three hours or from the server; if that fails it falls back to the
 * cache and then to a "no_internet" item. showThemeItem then handles only the first theme: one not
 * yet downloaded is appended as a "DownloadImages" item, and a downloaded one is unzipped and the
 * image list rebuilt. A local DOWNLOAD_COMPLETE broadcast for this category also rebuilds the
 * list, and displayItems is the list handed to the adapter and edited in place.
 */
package com.velleren.fragment;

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

import app.util.FileUtils;
import app.network.ApiClient;
import app.util2.AppUtils;
import app.util2.LogUtil;
import app.util2.PrefsManager;
import app.util2.ThemeCacheHelper;
import app.adapter.PatternAdapter;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.axion.textonphotoimage.R;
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

public class PatternFragment extends Fragment {
    public RecyclerView recyclerView;
    public PrefsManager prefsManager;
    public Activity activity;
    /**
     * displayItems holds what the adapter shows. themeList collects parsed themes and is only
     * appended to, never cleared within a view, so INITIAL_INDEX always picks the first theme
     * added.
     */
    public List<ThemeByCategoryModel> displayItems, themeList;
    public ThemeCategoryModel category;

    public static final int INITIAL_INDEX = 0;

    public PatternAdapter adapter;

    public PatternFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pattern, container, false);

        category = (ThemeCategoryModel) getArguments().getSerializable("THEME_CATEGORY_PATTERN");
        LogUtil.logDebug("themeCategoryModel", "themeCategoryModel -> " + category);

        recyclerView = view.findViewById(R.id.rvPatterns);

        activity = getActivity();
        displayItems = new ArrayList<>();
        themeList = new ArrayList<>();

        prefsManager = PrefsManager.getInstance(activity);
        // Registered once per created view and unregistered in onDestroy, using the activity
        // captured just above.
        LocalBroadcastManager.getInstance(activity).registerReceiver(downloadReceiver,
                new IntentFilter("DOWNLOAD_COMPLETE"));

        try {
            // For a category named "Floral", these paths are <zipDir>/floral.zip,
            // <unzipDir>/floral/default, and the scanned folder <unzipDir>/floral.
            String bundleZipPath = category.getDefaultBundleZipPath() + File.separator +
                    category.getCat_Name().toLowerCase() + ".zip";
            File zipDefaultFile = new File(bundleZipPath);

            String bundleUnzipPath = category.getDefaultBundleunZipPath() + File.separator
                    + category.getCat_Name().toLowerCase() + File.separator + "default";
            File unzipDefaultFile = new File(bundleUnzipPath);

            String bundleUnzipPathEx = category.getDefaultBundleunZipPath() + File.separator
                    + category.getCat_Name().toLowerCase();

            // Unpacking happens only while the default folder is missing. An existing zip is
            // unzipped directly; otherwise the asset pattern/floral.zip is copied first, and it is
            // unzipped only if the copy produced the file.
            if (!unzipDefaultFile.exists()) {
                if (!zipDefaultFile.exists()) {
                    FileUtils.copyAsset(activity, "pattern/"
                            + category.getCat_Name().toLowerCase() + ".zip",
                            category.getCat_Name().toLowerCase() + ".zip",
                            category.getDefaultBundleZipPath());
                    if (zipDefaultFile.exists()) {
                        FileUtils.unzip(zipDefaultFile, unzipDefaultFile);
                    }
                } else {
                    FileUtils.unzip(zipDefaultFile, unzipDefaultFile);
                }
            }

            // The adapter is built here from local images so something shows before theme data
            // arrives. An exception above skips this step and leaves adapter null until
            // showNoInternet or the download branch of showThemeItem creates one.
            loadImagesFromDir(bundleUnzipPathEx);
            setupAdapter();
        } catch (Exception ex) {
            LogUtil.logDebug("bgImageDataEx", "Ex -> " + ex.getMessage());
            ex.printStackTrace();
        }

        final String patternCat_Name = category.getCat_Name();
        final String categoryID = category.getId();

        String savedJson = ThemeCacheHelper.getCachedData(activity, patternCat_Name, "pattern");

        if (savedJson != null) {
            long currentTime = System.currentTimeMillis();
            // The freshness key joins the id and the name. For example, id 5 and name Floral give
            // PREF_LAST_LOAD_MATERIAL_BG_CAT_pattern5_Floral, the same key fetchThemes writes.
            String prefKeyNull = "PREF_LAST_LOAD_MATERIAL_BG_CAT_pattern"
                    + category.getId() + "_" + category.getCat_Name();
            String lastBgCatUpdate = prefsManager.getString(prefKeyNull,
                    "1570007491990");

            LogUtil.logDebug("OnlineKyMaterial", "Key Pattern off -> " + prefKeyNull);

            long timeDiffBg = currentTime - Long.parseLong(lastBgCatUpdate);
            long hours = TimeUnit.MILLISECONDS.toHours(timeDiffBg);

            // toHours truncates, as in the category screen, so the cache is used until a full
            // three hours have passed.
            if (hours < 3L) {
                LogUtil.logDebug("categoryResponse", "ThemeCatData Offline");
                loadOfflineThemes(savedJson);
            } else {
                loadCategoryViewResp(true, patternCat_Name, categoryID);
            }
        } else {
            loadCategoryViewResp(false, patternCat_Name, categoryID);
        }


        return view;

    }

    /**
     * This method load Category Theme Response with If Timing data available and data not available
     *
     * @param isOffline      isOfflineAvailable or not
     * @param patternCat_Name patternCategory name
     */
    private void loadCategoryViewResp(boolean isOffline, String patternCat_Name, String categoryID) {
        // Both branches call fetchThemes the same way; isOffline only selects the log line.
        if (isOffline) {
            LogUtil.logDebug("categoryResponse", "ThemeCatData Online After Time Complete");
            fetchThemes(categoryID, patternCat_Name);
        } else {
            LogUtil.logDebug("categoryResponse", "ThemeCatData Online");
            fetchThemes(categoryID, patternCat_Name);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView and uses the activity captured there.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(downloadReceiver);
    }

    /**
     * This method load offline config data
     */
    public final void loadOfflineThemes(String savedJson) {
        // Parsed themes are appended to any themes already held.
        List<ThemeByCategoryModel> temp = FileUtils.parseThemes(activity, savedJson, "pattern");
        themeList.addAll(temp);
        // Only the first theme is shown; an empty parse result shows none.
        if (!themeList.isEmpty()) {
            showThemeItem(themeList.get(INITIAL_INDEX));
        }

    }

    /**
     * This method calls the Get Theme API, falling back to cached data when offline
     */
    public final void fetchThemes(final String totalID, final String catName) {
        // When offline, the request is skipped and showNoInternet tries the cache before it adds
        // the no_internet item.
        if (!AppUtils.isNetworkAvailable(activity)) {
            showNoInternet(catName, totalID);
            return;
        }

        Call<ResponseBody> categoryCall = ApiClient.getApiInterface()
                .getFullscreenTheme("90", totalID);
        categoryCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // An HTTP error or an empty body is handled like a network failure, through
                    // showNoInternet, which may still load cached themes.
                    if (!response.isSuccessful() || response.body() == null) {
                        showNoInternet(catName, totalID);
                        return;
                    }

                    String responseBg = response.body().string();
                    JSONObject mainObj = new JSONObject(responseBg);
                    boolean status = mainObj.getBoolean("status");

                    if (status) {
                        List<ThemeByCategoryModel> temp = FileUtils.parseThemes(activity, responseBg, "pattern");
                        themeList.addAll(temp);
                        // If themeList is still empty here, get throws, and the catch falls back
                        // through showNoInternet before the time or the cache are saved.
                        showThemeItem(themeList.get(INITIAL_INDEX));
                        long currentTime = System.currentTimeMillis();
                        String prefKey = "PREF_LAST_LOAD_MATERIAL_BG_CAT_pattern"
                                + category.getId() + "_" + catName;

                        // The time and the raw JSON are saved only after parsing returned, so a
                        // parse failure leaves the old cache and its time in place.
                        prefsManager.putString(prefKey, String.valueOf(currentTime));

                        LogUtil.logDebug("OnlineKyMaterial", "Key Pattern on -> " + prefKey);
                        ThemeCacheHelper.saveCachedData(activity, responseBg, catName, "pattern");
                    }
                } catch (Exception e) {
                    // A body that cannot be read falls back as a failed response does.
                    e.printStackTrace();
                    showNoInternet(catName, totalID);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtil.logDebug("categoryResponse", "Theme Fail Msg -> " + t.getMessage());
                showNoInternet(catName, totalID);
            }
        });
    }

    /**
     * This method loads cached themes, or shows the No Internet item if none are cached
     */
    public final void showNoInternet(String catName, String totalID) {
        String savedJson = ThemeCacheHelper.getCachedData(activity, catName, "pattern");
        if (savedJson != null) {
            loadOfflineThemes(savedJson);
        } else {
            // With no cache either, a placeholder model with the marker thumbnail "no_internet" is
            // appended. Each call appends another one.
            ThemeByCategoryModel sticker = new ThemeByCategoryModel();
            sticker.setThumnail_Big("no_internet");
            displayItems.add(sticker);
            try {
                if (adapter != null) {
                    // An existing adapter is told about the one new last row; otherwise an adapter
                    // is built over the list.
                    adapter.notifyItemInserted(displayItems.size() - 1);
                } else {
                    setupAdapter();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public final void showThemeItem(ThemeByCategoryModel themeModel) {
        try {
            // A theme counts as present when it is marked offline-available or when its folder
            // <unzipDir>/<category>/<theme name> exists.
            if (!themeModel.isOfflineAvail() && !isThemeDownloaded(themeModel)) {
                // The marker thumbnail "DownloadImages" turns this model into a download item,
                // appended after the images.
                themeModel.setThumnail_Big("DownloadImages");
                displayItems.add(themeModel);
                if (adapter != null) {
                    adapter.notifyItemInserted(displayItems.size() - 1);
                } else {
                    setupAdapter();
                }
            } else {
                String bundleZipPath = themeModel.getZipDownloadPath() + File.separator
                        + themeModel.getmAssetFileName();
                File zipFile = new File(bundleZipPath);

                String unZipThemePath = themeModel.getUnzipDownloadPath() + File.separator
                        + category.getCat_Name().toLowerCase() + File.separator + themeModel.getTheme_Name();
                File unzipDownloadPath = new File(unZipThemePath);

                String unZipCatPath = themeModel.getUnzipDownloadPath() + File.separator
                        + category.getCat_Name().toLowerCase();

                // The zip is unpacked into the theme's folder whenever it exists. Then the whole
                // category folder is rescanned, which rebuilds displayItems and so removes any
                // download or no_internet item.
                if (zipFile.exists()) {
                    FileUtils.unzip(zipFile, unzipDownloadPath);
                }
                loadImagesFromDir(unZipCatPath);
                adapter.notifyDataSetChanged();
            }

            LogUtil.logDebug("downloadItemToList", "bgImagesList -> " + displayItems.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setupAdapter() {
        // This static flag is cleared every time an adapter is built.
        MyApplication.isConfigFetching = false;
        // One span with HORIZONTAL orientation gives a single scrolling row. Change animations are
        // turned off so change notifications redraw items without a cross-fade.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),
                1, GridLayoutManager.HORIZONTAL, false);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets this displayItems object; later steps change it in place rather than
        // replace it, and then notify the adapter.
        adapter = new PatternAdapter(activity, displayItems, null,
                "pattern", null);
        recyclerView.setAdapter(adapter);

    }

    public final void loadImagesFromDir(String unZipThemePath) {
        // The list always restarts with a "set_default" marker item at position 0, followed by the
        // images found.
        displayItems.clear();
        ThemeByCategoryModel model = new ThemeByCategoryModel();
        model.setThumnail_Big("set_default");
        displayItems.add(model);

        File dirFile = new File(unZipThemePath);
        // Only one level of subfolders is read. For <dir>/default/a.png and <dir>/b.png the result
        // is set_default, then a.png and b.png, in listFiles order, which is not sorted; files
        // nested deeper are skipped. A missing folder yields only the marker.
        File[] fileArray = dirFile.listFiles();
        if (fileArray != null) {
            for (File file : fileArray) {
                if (file.isDirectory()) {// If file is directory means contains assets of theme
                    List<ThemeByCategoryModel> dirItems = new ArrayList<>();
                    File[] childFiles = file.listFiles();
                    if (childFiles != null) {
                        for (File childFile : childFiles) {
                            if (childFile.isFile()) {
                                ThemeByCategoryModel imageItem = new ThemeByCategoryModel();
                                imageItem.setThumnail_Big(childFile.getAbsolutePath());
                                dirItems.add(imageItem);
                            }
                        }
                    }
                    displayItems.addAll(dirItems);
                } else {// If file is file, that means it directly image to edit on canvas
                    ThemeByCategoryModel pngThemeItem = new ThemeByCategoryModel();
                    pngThemeItem.setThumnail_Big(file.getAbsolutePath());

                    displayItems.add(pngThemeItem);
                }
            }
        }
        LogUtil.logDebug("bgImagesList", "List -> " + displayItems.size());
    }

    /**
     * This local broadcast reloads the images when a download for this category completes
     */
    public final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String catName = intent.getStringExtra("CATEGORY_NAME");
                // catName may be null, in which case equalsIgnoreCase returns false and the
                // broadcast is ignored. Matching ignores case, so "floral" matches a category
                // named "Floral".
                if (category != null && category.getCat_Name().equalsIgnoreCase(catName)) {
                    if (themeList.size() > 0) {
                        // The first theme's unzip directory plus the lowercased name is the same
                        // category folder that showThemeItem rescans.
                        String imageTheme = themeList.get(INITIAL_INDEX).getUnzipDownloadPath()
                                + File.separator + catName.toLowerCase();
                        loadImagesFromDir(imageTheme);
                        adapter.notifyDataSetChanged();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    /**
     * This method check theme is downloads or not
     *
     * @param tModel current theme
     * @return true, if exist else false
     */
    public final Boolean isThemeDownloaded(ThemeByCategoryModel tModel) {
        // Only the existence of the theme folder is checked, not its contents. This is the same
        // folder showThemeItem unzips into.
        String themePath = tModel.getUnzipDownloadPath() + File.separator + category.getCat_Name().toLowerCase()
                + File.separator + tModel.getTheme_Name();
        File themeDir = new File(themePath);

        boolean exists = themeDir.exists();
        return exists;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
