/*
 * Lists font styles in a one-row horizontal list built from files unpacked under the app's data
 * folder. On view creation the bundled font_style zip is copied from assets and unpacked into a
 * default folder if missing, the unpacked folders are scanned into fontList and the adapter is
 * attached. The theme list then comes from a cached response under five days old or from the
 * server; themes whose zip is not on disk are gathered into pendingDownloads behind one
 * DownloadImages row, and those already downloaded are unpacked and rescanned.
 * extractDownloadedThemes later unpacks the pending zips and reloads the list.
 */
package com.velleren.fragment.textcolor;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import com.axion.textonphotoimage.R;
import com.dorreto.model.ThemeByCategoryModel;

import app.util.FileUtils;
import app.network.ApiClient;
import app.util2.AppUtils;
import app.util2.LogUtil;
import app.util2.PrefsManager;
import app.util2.ThemeCacheHelper;
import app.adapter.FontStyleAdapter;
import app.gesture.api.EditorHost;
import app.textcolor.listener.FontStyleClickListener;

import okhttp3.ResponseBody;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FontStyleFragment extends Fragment {

    public RecyclerView recyclerView;
    public List<ThemeByCategoryModel> fontList;

    public Activity activity;
    public FontStyleAdapter fontAdapter;
    /**
     * Themes from the latest processed response whose zip was not on disk; handed to the
     * DownloadImages row and walked by extractDownloadedThemes.
     */
    public List<ThemeByCategoryModel> pendingDownloads;
    public PrefsManager preferenceHelper;
    public EditorHost fontLoader;
    /**
     * Root scanned by loadFontsFromDisk; each theme unpacks into its own folder beneath it.
     */
    public String unzipPath;
    public String zipPath;

    public ImageView backButton;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_font_style, container, false);

        backButton = view.findViewById(R.id.ivBack);
        recyclerView = view.findViewById(R.id.rvFontStyle);

        activity = getActivity();
        fontList = new ArrayList<>();
        pendingDownloads = new ArrayList<>();
        preferenceHelper = PrefsManager.getInstance(activity);

        zipPath = AppUtils.getZipBundleRoot(activity) + File.separator + "font_style" + File.separator + "font_style.zip";
        String themesDirPath = "";
        try {
            // Built as /data/data/<package>/unZipThemes and created if absent, so the unpack below
            // has a parent folder.
            themesDirPath = "/data/data/" + activity.getPackageName() + File.separator + "unZipThemes";
            File themesDir = new File(themesDirPath);
            if (!themesDir.exists()) {
                themesDir.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        unzipPath = themesDirPath + File.separator + "font_style";

        backButton.setOnClickListener(new FontStyleClickListener(this));

        try {
            File zipFile = new File(zipPath);
            // Bundled fonts unpack into unzipPath/default, so the scan lists them together with
            // downloaded themes.
            String unzipBgPath = unzipPath + File.separator + "default";
            File defaultFontDir = new File(unzipBgPath);

            String dirPath = AppUtils.getZipBundleRoot(activity) + File.separator + "font_style";

            File fontStyleDir = new File(dirPath);
            if (!fontStyleDir.exists()) {
                fontStyleDir.mkdirs();
            }

            // Extract the bundled default font styles on first use
            if (!defaultFontDir.exists()) {
                // A missing zip is first copied from the assets path fonts/font_style.zip into the
                // folder created above; unpacking follows either way.
                if (!zipFile.exists()) {
                    String assetPath = "fonts" + File.separator + "font_style.zip";
                    String assetName = "font_style.zip";
                    FileUtils.copyAsset(activity, assetPath, assetName, dirPath);
                }
                FileUtils.unzip(zipFile, defaultFontDir);
            }

            // processThemeList notifies fontAdapter directly, so the adapter is set up here before
            // any cached or server data is handled.
            loadFontsFromDisk();
            setupRecyclerView();
        } catch (Exception e) {
            e.printStackTrace();
        }

        String themeName = "fontStyle";
        String fontCatId = "font_style";

        String cachedJson = ThemeCacheHelper.getCachedData(activity, themeName, fontCatId);

        if (cachedJson != null) {

            long currentTime = System.currentTimeMillis();
            // With no stored time the fixed fallback string is parsed; the key is the one
            // fetchFontStylesOnline writes after a successful load.
            long savedTime = Long.parseLong(preferenceHelper.preferences.getString("PREF_LAST_LOAD_FONT_STYLE", "1570007491990"));
            long diff = currentTime - savedTime;

            // The cached response is reused for up to 5 days
            long diffDays = TimeUnit.MILLISECONDS.toDays(diff);
            // toDays truncates: 4 days 23 hours gives 4 and uses the cache, while 5 days gives 5
            // and goes online.
            if (diffDays < 5) {
                LogUtil.logDebug("fontStyleData", "Load Offline");
                List<ThemeByCategoryModel> list = FileUtils.parseThemes(activity, cachedJson, "font_style");
                if (list != null) {
                    processThemeList(list);
                }
                return view;
            }
        }
        // Reached with no cache or an expired one.
        LogUtil.logDebug("fontStyleData", "Load Online After");
        fetchFontStylesOnline();
        return view;
    }


    /**
     * A theme with no zip on disk goes into pendingDownloads; one with a zip is unpacked into
     * unzipPath/<theme name> unless that folder exists. If anything is pending, one DownloadImages
     * row with the pending list is appended to the current rows; otherwise, if any zip was found,
     * the list is rescanned. unzipBgPath serves only as that found-a-zip flag. With two themes and
     * one zip missing, the result is the old rows plus one DownloadImages row. An empty list
     * changes nothing.
     */
    public final void processThemeList(List<ThemeByCategoryModel> list) {
        try {
            String unzipBgPath = "";
            // Cleared so a repeat call does not keep themes from an earlier response.
            pendingDownloads.clear();

            for (int i = 0; i < list.size(); i++) {
                ThemeByCategoryModel item = list.get(i);
                String zipFilePath = item.getZipDownloadPath() + File.separator + item.getmAssetFileName();
                File zipFile = new File(zipFilePath);

                if (!zipFile.exists()) {
                    pendingDownloads.add(item);
                } else {
                    File defaultFontDir = new File(unzipPath + File.separator + item.getTheme_Name());
                    unzipBgPath = unzipPath + File.separator + "font_style";

                    LogUtil.logDebug("DownloadProgressPercent","unzipBgPath -> "+unzipBgPath);

                    if (!defaultFontDir.exists()) {
                        FileUtils.unzip(zipFile, defaultFontDir);
                    }
                }
            }

            if (pendingDownloads.size() > 0) {
                ThemeByCategoryModel downloadItem = new ThemeByCategoryModel();
                downloadItem.setThumnail_Big("DownloadImages");
                downloadItem.setThemeByCategoryDownloadModelList(pendingDownloads);
                fontList.add(downloadItem);
                fontAdapter.notifyDataSetChanged();
            } else if (!unzipBgPath.isEmpty()) {
                loadFontsFromDisk();
                fontAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears fontList, then adds every plain file inside each direct subfolder of unzipPath and
     * each loose file at its top, in File.listFiles order with no leading marker row; default/a
     * and bold/b give two rows. A missing folder leaves the list empty. The adapter must be
     * notified afterwards.
     */
    public final void loadFontsFromDisk() {
        fontList.clear();
        File rootDir = new File(unzipPath);
        File[] subDirs = rootDir.listFiles();

        if (subDirs != null) {
            for (File subDir : subDirs) {
                if (subDir.isDirectory()) {
                    List<ThemeByCategoryModel> folderFonts = new ArrayList<>();
                    File[] files = subDir.listFiles();

                    if (files != null) {
                        for (File file : files) {
                            if (file.isFile()) {
                                ThemeByCategoryModel item = new ThemeByCategoryModel();
                                item.setThumnail_Big(file.getAbsolutePath());
                                folderFonts.add(item);
                            }
                        }
                    }

                    fontList.addAll(folderFonts);
                } else {
                    ThemeByCategoryModel item = new ThemeByCategoryModel();
                    item.setThumnail_Big(subDir.getAbsolutePath());
                    fontList.add(item);
                }
            }
        }

        LogUtil.logDebug("bgImagesList", "List -> " + fontList.size());
    }

    /**
     * Both branches of the span lookup return one, so every row, the DownloadImages row included,
     * takes one cell. The adapter wraps fontList itself, so rescans only need a notify.
     */
    public final void setupRecyclerView() {
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 1,RecyclerView.HORIZONTAL, false);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                if (!fontList.get(position).getThumnail_Big().equalsIgnoreCase("DownloadImages")) {
                    return 1;
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        fontAdapter = new FontStyleAdapter(activity, fontList, fontLoader);
        recyclerView.setAdapter(fontAdapter);
    }

    /**
     * Rescans and redraws; fontAdapter must already exist.
     */
    public final void reloadFontList() {
        loadFontsFromDisk();
        fontAdapter.notifyDataSetChanged();
    }

    /**
     * Unpacks each pending theme whose zip now exists into unzipPath/<theme name>, skipping ones
     * still missing. A failure on one theme is printed and the rest continue; the reload runs once
     * after the last entry, and with nothing pending no reload happens.
     */
    public final void extractDownloadedThemes() {
        for (int i = 0; i < pendingDownloads.size(); i++) {
            ThemeByCategoryModel item = pendingDownloads.get(i);
            try {
                String zipFilePath = item.getZipDownloadPath() + File.separator + item.getmAssetFileName();
                File zipFile = new File(zipFilePath);
                File defaultFontDir = new File(unzipPath + File.separator + item.getTheme_Name());
                if (zipFile.exists()) {
                    FileUtils.unzip(zipFile, defaultFontDir);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (i == pendingDownloads.size() - 1) {
                reloadFontList();
            }
        }
    }

    /**
     * Without network nothing happens and the list stays as scanned from disk. On a successful
     * body with status true the themes are processed, the load time is saved under the key
     * onCreateView reads, and the raw JSON is cached; any other outcome only logs or prints.
     */
    public final void fetchFontStylesOnline() {
        if (AppUtils.isNetworkAvailable(activity)) {
            String fontCatId = "87";
            String categoryId = "340";

            ApiClient.getApiInterface().getFullscreenTheme(fontCatId, categoryId).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (response.isSuccessful() && response.body() != null) {
                            String rawJson = response.body().string();

                            JSONObject object = new JSONObject(rawJson);
                            boolean status = object.getBoolean("status");
                            if (status) {
                                List<ThemeByCategoryModel> list = FileUtils.parseThemes(activity, rawJson, "pattern");
                                processThemeList(list);

                                long currentTime = System.currentTimeMillis();
                                // commit writes synchronously, so the time is stored before the
                                // cache file is saved.
                                SharedPreferences.Editor editor = preferenceHelper.preferences.edit();
                                editor.putString("PREF_LAST_LOAD_FONT_STYLE", String.valueOf(currentTime));
                                editor.commit();
                                // Stored under fontStyle and font_style, the same pair
                                // onCreateView passes to getCachedData.
                                ThemeCacheHelper.saveCachedData(activity, rawJson, "fontStyle", "font_style");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    LogUtil.logDebug("fontStyle", "Res Fail -> " + t.getMessage());
                }
            });
        }
    }
}
