/*
 * Shows a category's stickers in a one-row horizontal list built from image files unpacked on
 * local storage. On view creation the bundled default zip for the category is copied from assets
 * and unpacked if needed, the unpacked folders are scanned into the shared themes list, and the
 * adapter is attached. The category's theme list then comes from a cached response under three
 * hours old or from the server, and its first theme either adds a download placeholder row or is
 * unpacked and rescanned. A local broadcast marking a finished download rebuilds the list for the
 * matching category. The themes list is shared by the scan, the adapter and the receiver, so each
 * rescan clears it and is followed by an adapter notification.
 */
package com.velleren.fragment.stickers;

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
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.axion.textonphotoimage.R;
import com.dorreto.Activity.MyApplication;
import com.dorreto.model.ThemeByCategoryModel;
import com.dorreto.model.ThemeCategoryModel;

import app.util.FileUtils;
import app.network.ApiClient;
import app.util2.AppUtils;
import app.util2.LogUtil;
import app.util2.PrefsManager;
import app.util2.ThemeCacheHelper;
import app.adapter.ThemeAdapter;
import app.gesture.api.EditorCallback;

import okhttp3.ResponseBody;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StickerFragment extends Fragment {

    public RecyclerView recyclerView;

    /**
     * Entries are either absolute file paths or one of the marker strings set_default,
     * DownloadImages, MORE_ITEMS and no_internet, all stored in the big-thumbnail field.
     */
    public List<ThemeByCategoryModel> themes;

    public Activity activity;
    public ThemeAdapter adapter;
    /**
     * Themes parsed from the server or cached response; only the first entry is acted on, by
     * downloadItemToList and by the download receiver.
     */
    public List<ThemeByCategoryModel> downloadedThemes;
    public PrefsManager preferenceHelper;
    public ThemeCategoryModel themeCategory;
    public EditorCallback bgLoader;

    public static final int START_INDEX = 0;

    /**
     * When the theme is neither available offline nor already unpacked, a DownloadImages
     * placeholder row is appended; otherwise its downloaded zip, if present, is unpacked into
     * <unzip path>/<category in lower case>/<theme name> and the whole category folder is
     * rescanned. Errors are printed, not thrown.
     */
    public final void downloadItemToList(ThemeByCategoryModel themeItem) {
        try {
            if (!themeItem.isOfflineAvail() && !isThemeExtracted(themeItem)) {
                themeItem.setThumnail_Big("DownloadImages");
                themes.add(themeItem);
                refreshAdapter();
            } else {
                String zipFilePath = themeItem.getZipDownloadPath() + File.separator + themeItem.getmAssetFileName();
                File zipFile = new File(zipFilePath);

                // Same folder isThemeExtracted checks, so a theme unpacked here counts as
                // extracted on the next pass.
                String unzipBgPath = themeItem.getUnzipDownloadPath() + File.separator + themeCategory.getCat_Name().toLowerCase() +  File.separator + themeItem.getTheme_Name();
                File defaultFolder = new File(unzipBgPath);

                // The parent category folder is scanned rather than the theme folder, so the
                // default stickers and every other unpacked theme stay in the list.
                String unzipDirPath = themeItem.getUnzipDownloadPath() + File.separator + themeCategory.getCat_Name().toLowerCase();

                if (zipFile.exists()) {
                    FileUtils.unzip(zipFile, defaultFolder);
                }
                populateFromDirectory(unzipDirPath);
                adapter.notifyDataSetChanged();
            }
            LogUtil.logDebug("downloadItemToList", "bgImagesList -> " + themes.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used whenever the online fetch is skipped or fails: a cached response for the category is
     * shown with no age check, and without one a single no_internet row is appended.
     */
    public final void loadFromCacheOrNoInternet(String catName, String catID) {
        String cachedJson = ThemeCacheHelper.getCachedData(activity, catName, "stickers");
        if (cachedJson != null) {
            loadFromFile(cachedJson);
            return;
        }
        ThemeByCategoryModel item = new ThemeByCategoryModel();
        item.setThumnail_Big("no_internet");
        themes.add(item);
        refreshAdapter();
    }


    /**
     * Rebuilds themes from disk. The list is cleared and a set_default row always comes first;
     * then each direct child of path adds, for a folder, every plain file inside it, or, for a
     * file, itself. Deeper folders are not read, and order follows File.listFiles, which
     * guarantees no sorting. For example, default/a.png, default/b.png and love/c.png give
     * set_default, a, b, c in folder-listing order. A missing path leaves only the set_default
     * row. The caller must notify the adapter afterwards.
     */
    public final void populateFromDirectory(String path) {

        themes.clear();
        ThemeByCategoryModel defaultItem = new ThemeByCategoryModel();
        defaultItem.setThumnail_Big("set_default");
        themes.add(defaultItem);

        File rootDir = new File(path);
        File[] subDirs = rootDir.listFiles();

        if (subDirs != null) {
            for (File subDir : subDirs) {
                if (subDir.isDirectory()) {
                    List<ThemeByCategoryModel> folderStickers = new ArrayList<>();
                    File[] files = subDir.listFiles();

                    if (files != null) {
                        for (File file : files) {
                            if (file.isFile()) {
                                ThemeByCategoryModel item = new ThemeByCategoryModel();
                                item.setThumnail_Big(file.getAbsolutePath());
                                folderStickers.add(item);
                            }
                        }
                    }

                    themes.addAll(folderStickers);
                } else {
                    ThemeByCategoryModel item = new ThemeByCategoryModel();
                    item.setThumnail_Big(subDir.getAbsolutePath());
                    themes.add(item);
                }
            }
        }

        LogUtil.logDebug("bgImagesList", "List -> " + themes.size());
    }

    /**
     * Attaches a single-row horizontal grid and a new ThemeAdapter over the shared themes list, so
     * later changes to that list need only a notify call rather than a new adapter.
     */
    public final void setupAdapter() {

        MyApplication.isConfigFetching = false;

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1, RecyclerView.HORIZONTAL, false);
        // Each branch returns one span, so with a span count of one every row, marker rows
        // included, takes one cell.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                if (themes.get(position).getThumnail_Big().equalsIgnoreCase("MORE_ITEMS")) {
                    LogUtil.logDebug("bgImageSpanSize","Download Images");
                    return 1;
                }else if (themes.get(position).getThumnail_Big().equalsIgnoreCase("no_internet")) {
                    LogUtil.logDebug("bgImageSpanSize","Download Images");
                    return 1;
                } else {
                    LogUtil.logDebug("bgImageSpanSize","Images");
                    return 1;
                }
            }
        });
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setLayoutManager(layoutManager);
        // adapterListener is read here, once, so it has to be assigned before this runs to reach
        // the adapter.
        adapter = new ThemeAdapter(activity, themes, bgLoader, "stickers", adapterListener);
        recyclerView.setAdapter(adapter);
    }

    public ThemeAdapter.RetryListener adapterListener;

    /**
     * Registered in onCreateView and removed in onDestroy. On a DOWNLOAD_COMPLETE broadcast naming
     * this fragment's category, matched ignoring case, it rescans the category folder under the
     * first parsed theme's unzip path and appends a MORE_ITEMS row after the scanned stickers.
     * Broadcasts for other categories, or arriving before any theme was parsed, are ignored.
     */
    public final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String catName = intent.getStringExtra("CATEGORY_NAME");
                if (themeCategory != null && themeCategory.getCat_Name().equalsIgnoreCase(catName)) {
                    if (downloadedThemes.size() > 0) {
                        // Only the category folder is used, so every unpacked theme of the
                        // category shows, not just the one that finished downloading.
                        String unzipBgPath = downloadedThemes.get(0).getUnzipDownloadPath() + File.separator + catName.toLowerCase();
                        populateFromDirectory(unzipBgPath);
                        ThemeByCategoryModel moreItem = new ThemeByCategoryModel();
                        moreItem.setThumnail_Big("MORE_ITEMS");
                        themes.add(moreItem);
                        adapter.notifyDataSetChanged();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sticker_name_art, container, false);

        // The category must be supplied in the arguments under this key; every path below is built
        // from its name and bundle paths.
        themeCategory = (ThemeCategoryModel) getArguments().getSerializable("THEME_CATEGORY_STICKER");
        LogUtil.logDebug("themeCategoryModel", "themeCategoryModel -> " + themeCategory);

        recyclerView = view.findViewById(R.id.rvSticker);

        activity = getActivity();
        // Both lists are created before the receiver is registered, because a broadcast handler
        // reads them.
        themes = new ArrayList<>();
        downloadedThemes = new ArrayList<>();
        preferenceHelper = PrefsManager.getInstance(activity);

        LocalBroadcastManager.getInstance(activity).registerReceiver(downloadReceiver, new IntentFilter("DOWNLOAD_COMPLETE"));

        try {

            // Category names are lower-cased in every path, so category Love uses love.zip and
            // unpacks to love/default under the bundle unzip path.
            String zipFilePath = themeCategory.getDefaultBundleZipPath() + File.separator + themeCategory.getCat_Name().toLowerCase() + ".zip";
            File zipFile = new File(zipFilePath);

            String unzipBgPath = themeCategory.getDefaultBundleunZipPath() + File.separator + themeCategory.getCat_Name().toLowerCase() + File.separator + "default";
            File defaultFolder = new File(unzipBgPath);

            String unzipDirPath = themeCategory.getDefaultBundleunZipPath() + File.separator + themeCategory.getCat_Name().toLowerCase();

            // Extract the bundled default stickers on first use
            if (!defaultFolder.exists()) {
                // An absent zip is first copied from the def_sticker assets folder and unpacked
                // only if the copy produced it; a present zip is unpacked directly. An existing
                // default folder skips both.
                if (!zipFile.exists()) {
                    String assetPath = "def_sticker/" + themeCategory.getCat_Name().toLowerCase() + ".zip";
                    String assetName =  themeCategory.getCat_Name().toLowerCase() +  ".zip";
                    FileUtils.copyAsset(activity, assetPath, assetName, themeCategory.getDefaultBundleZipPath());
                    if (zipFile.exists()) {
                        FileUtils.unzip(zipFile, defaultFolder);
                    }
                } else {
                    FileUtils.unzip(zipFile, defaultFolder);
                }
            }
            // The scan and adapter setup run even when the default folder already existed, so the
            // list starts from what is on disk before any server data arrives.
            populateFromDirectory(unzipDirPath);
            setupAdapter();
        } catch (Exception e) {
            LogUtil.logDebug("bgImageDataEx", "Ex -> " + e.getMessage());
            e.printStackTrace();
        }

        String catName = themeCategory.getCat_Name();
        String catID = themeCategory.getId();

        String fileName = "stickers";
        String cachedJson = ThemeCacheHelper.getCachedData(activity, catName, fileName);
        if (cachedJson != null) {

            long currentTime = System.currentTimeMillis();
            // The key joins category id and name, e.g. id 12 and name Love give
            // PREF_LAST_LOAD_MATERIAL_BG_CAT_stickers12_Love; it must match the key written in
            // fetchCategoryOnline. With no stored time the fixed fallback string is parsed
            // instead.
            long savedTime = Long.parseLong(preferenceHelper.getString("PREF_LAST_LOAD_MATERIAL_BG_CAT_stickers" + themeCategory.getId() + "_" + themeCategory.getCat_Name(), "1570007491990"));
            long diff = currentTime - savedTime;

            String key = "PREF_LAST_LOAD_MATERIAL_BG_CAT_stickers" + themeCategory.getId() + "_" + themeCategory.getCat_Name();
            LogUtil.logDebug("OnlineKyMaterial","Key Sticker off -> "+key);

            // The cached response is reused for up to 3 hours
            long diffHours = TimeUnit.MILLISECONDS.toHours(diff);
            // toHours truncates, so a save 2 hours 59 minutes ago gives 2 and uses the cache,
            // while exactly 3 hours gives 3 and goes online.
            if (diffHours < 3) {
                LogUtil.logDebug("categoryResponse", "ThemeCatData Offline");
                loadFromFile(cachedJson);
                // Returning here skips the online fetch; the cached list is shown and the stored
                // timestamp is left unchanged.
                return view;
            } else {
                LogUtil.logDebug("categoryResponse", "ThemeCatData Online After Time Complete");
            }
        } else {
            LogUtil.logDebug("categoryResponse", "ThemeCatData Online");
        }

        // Reached when there is no cache or it has aged out.
        fetchCategoryOnline(catID, catName);
        return view;
    }

    /**
     * Parses a response in the server's format, appends its themes to downloadedThemes and hands
     * the first entry to downloadItemToList; an empty result adds nothing. Because themes are
     * appended, the first entry stays the one from the earliest load.
     */
    public final void loadFromFile(String jsonData) {
        List<ThemeByCategoryModel> list = FileUtils.parseThemes(activity, jsonData, "stickers");
        downloadedThemes.addAll(list);
        if (!downloadedThemes.isEmpty()) {
            downloadItemToList(downloadedThemes.get(0));
        }
    }

    /**
     * On a successful body whose status is true, the parsed themes are stored, the first is shown,
     * and the load time and raw JSON are saved so onCreateView can reuse them for three hours. No
     * network, an unsuccessful response, an exception while reading or parsing, and a transport
     * failure all fall back to loadFromCacheOrNoInternet; a status of false changes nothing.
     */
    public final void fetchCategoryOnline(String catID, String catName) {
        if (AppUtils.isNetworkAvailable(activity)) {
            ApiClient.getApiInterface().getFullscreenTheme("89", catID).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (response.isSuccessful() && response.body() != null) {
                            String rawJson = response.body().string();

                            JSONObject object = new JSONObject(rawJson);
                            boolean status = object.getBoolean("status");
                            if (status) {
                                List<ThemeByCategoryModel> list = FileUtils.parseThemes(activity, rawJson, "stickers");
                                downloadedThemes.addAll(list);
                                // An empty parsed list makes get(0) throw, which the catch below
                                // turns into the cache fallback, and the timestamp and cache are
                                // then not written.
                                downloadItemToList(downloadedThemes.get(0));
                                long currentTime = System.currentTimeMillis();
                                String key = "PREF_LAST_LOAD_MATERIAL_BG_CAT_stickers" + themeCategory.getId() + "_" + catName;
                                preferenceHelper.putString(key,String.valueOf(currentTime));
                                ThemeCacheHelper.saveCachedData(activity, rawJson, catName, "stickers");
                                LogUtil.logDebug("OnlineKyMaterial","Key Sticker on -> "+key);
                            }
                        } else {
                            loadFromCacheOrNoInternet(catName, catID);
                        }
                    } catch (Exception e) {
                        // A body that cannot be read falls back as a failed response does.
                        e.printStackTrace();
                        loadFromCacheOrNoInternet(catName, catID);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    LogUtil.logDebug("categoryResponse", "Theme Fail Msg -> " + t.getMessage());
                    loadFromCacheOrNoInternet(catName, catID);
                }
            });
        } else {
            loadFromCacheOrNoInternet(catName, catID);
        }
    }

    /**
     * True when the theme's unpack folder <unzip path>/<category lower-cased>/<theme name> exists,
     * whether or not it holds files.
     */
    public final Boolean isThemeExtracted(ThemeByCategoryModel theme) {
        String path = theme.getUnzipDownloadPath() + File.separator + themeCategory.getCat_Name().toLowerCase() + File.separator + theme.getTheme_Name();
        return new File(path).exists();
    }

    /**
     * Meant for a single row just appended at the end: builds the adapter if setupAdapter has not
     * run, otherwise reports the last position as inserted, so it does not fit removals or
     * insertions elsewhere.
     */
    public final void refreshAdapter() {
        try {
            if (adapter == null) {
                setupAdapter();
            } else {
                adapter.notifyItemInserted(themes.size() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView and uses the activity saved there.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(downloadReceiver);
    }
}
