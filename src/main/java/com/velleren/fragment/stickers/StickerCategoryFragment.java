/*
 * Shows sticker categories as tabs over a ViewPager, with a fixed Gallery page first and one
 * StickerFragment per category after it. onCreateView uses cached category JSON if it was saved
 * less than three hours ago and otherwise requests categories from the network; when offline or
 * when the request fails, it falls back to the cache and then to zip bundles listed in the app
 * assets. Each load path replaces the categories list, prepends the Gallery entry and then calls
 * setupTabs, which keeps list index, tab index and pager position in step. Pages receive the
 * parent's EditorCallback, and addStickerToGallery pushes new file paths into the Gallery page.
 */
package com.velleren.fragment.stickers;

import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.axion.textonphotoimage.R;
import com.google.android.material.tabs.TabLayout;
import com.dorreto.model.ThemeCategoryModel;

import app.network.ApiClient;
import app.util2.AppUtils;
import app.util2.LogUtil;
import app.util2.PrefsManager;
import app.util2.ThemeCacheHelper;
import app.util.FileUtils;
import app.adapter.ThemeAdapter;
import app.sticker.listeners.StickerAddClickListener;
import app.sticker.listeners.StickerCloseClickListener;
import app.sticker.listeners.StickerRetryClickListener;
import app.gesture.api.EditorCallback;
import okhttp3.ResponseBody;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StickerCategoryFragment extends Fragment implements ThemeAdapter.RetryListener {

    public Activity activity;

    public ImageView backButton, addStickerButton;
    /**
     * Copied into each page when getItem creates it, so it should be assigned before the pager is
     * first set up.
     */
    public EditorCallback stickerSelectionHandler;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public RelativeLayout progressLayout, noInternetLayout;
    public PrefsManager preferenceHelper;
    /**
     * Position of the Gallery entry; setupTabs opens on the page after it, position 1.
     */
    public static final int initialIndex = 0;
    public StickerCategoryPagerAdapter pagerAdapter;

    public AppCompatButton retryButton;
    /**
     * Entry i backs both tab i and pager page i. Load paths may replace the list object itself, so
     * other code should not keep a reference to it.
     */
    public List<ThemeCategoryModel> categories;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_sticker_category, container, false);

        backButton = view.findViewById(R.id.ivBack);
        addStickerButton = view.findViewById(R.id.ivAddSticker);
        progressLayout = view.findViewById(R.id.relProgress);
        noInternetLayout = view.findViewById(R.id.relNoInternet);
        retryButton = view.findViewById(R.id.btnRetry);
        tabLayout = view.findViewById(R.id.tabLayoutSticker);
        viewPager = view.findViewById(R.id.viewpagerSticker);

        activity = getActivity();

        preferenceHelper = PrefsManager.getInstance(activity);

        categories = new ArrayList<>();
        List<ThemeCategoryModel> updatedCategories = new ArrayList<>();

        backButton.setOnClickListener(new StickerCloseClickListener(this));
        retryButton.setOnClickListener(new StickerRetryClickListener(this));
        addStickerButton.setOnClickListener(new StickerAddClickListener(this));

        final String storedResponse = ThemeCacheHelper.getCachedData(activity, "stickerCategory", "stickers");

        // Cached categories are reused until they are this many hours old
        int stickerOfflineUsabilityTimeInHours = 3;

        if (storedResponse != null) {

            // The timestamp is stored as a string; when none is stored, a fixed fallback value is
            // parsed instead.
            long savedTimestamp = Long.parseLong(preferenceHelper.preferences.getString("PREF_LAST_LOAD_STICKER_CATEGORY", ((Long) 1570007491990L).toString()));
            long currentTimestamp = System.currentTimeMillis();
            long offlineUsabilityPeriod = currentTimestamp - savedTimestamp;

            // toHours truncates, so 2 h 59 min gives 2 and keeps the cache, while exactly 3 h
            // gives 3 and triggers a fetch.
            long hours = TimeUnit.MILLISECONDS.toHours(offlineUsabilityPeriod);

            if (hours < stickerOfflineUsabilityTimeInHours) {
                LogUtil.logDebug("categoryResponse", "Load Offline");
                loadCategoriesFromCache(storedResponse);
            } else {
                LogUtil.logDebug("categoryResponse", "Load Online After Time Complete");
                fetchCategories(true);
            }
        } else {
            LogUtil.logDebug("categoryResponse", "Load Online");
            fetchCategories(true);
        }

        return view;
    }


    /**
     * Walks the pages until it finds the Gallery page, appends the path and announces an insert at
     * the last index; with five paths the new one lands at index 5.
     */
    public void addStickerToGallery(String filepath) {
        for (int i = 0; i < categories.size(); i++) {
            Fragment fragment = getFragmentAt(i);

            if (fragment instanceof SelectStickerFromGalleryFragment) {

                SelectStickerFromGalleryFragment selectStickerFromGalleryFragment = (SelectStickerFromGalleryFragment) fragment;
                // The page's adapter is null until that page's onCreateView has run; any exception
                // here is printed and the path is dropped.
                try {
                    selectStickerFromGalleryFragment.stickerPaths.add(filepath);
                    selectStickerFromGalleryFragment.stickerAdapter.notifyItemInserted(selectStickerFromGalleryFragment.stickerPaths.size()-1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }

    }

    /**
     * Builds or refreshes the pager and tab views from categories; it is called at the end of
     * every load path.
     */
    public final void setupTabs() {

        // getChildFragmentManager needs the fragment to be attached, so nothing is built when it
        // is not.
        boolean added = isAdded();
        LogUtil.logDebug("IsFragmentAdded", "Sticker Cat Fragment Not Added");
        if (added) {
            // On later calls the existing adapter is notified; because getItemPosition returns
            // POSITION_NONE, every page is rebuilt from the new categories.
            if (pagerAdapter != null) {
                viewPager.setCurrentItem(initialIndex+1);
                pagerAdapter.notifyDataSetChanged();
            } else {

                pagerAdapter = new StickerCategoryPagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
                // Keeps every category page alive when swiping; the limit is taken from the list
                // size at first setup only.
                viewPager.setOffscreenPageLimit(categories.size());
                viewPager.setAdapter(pagerAdapter);

                viewPager.setCurrentItem(initialIndex+1);
                tabLayout.setupWithViewPager(viewPager);

                // Only tabs that carry the custom view are restyled; selection shows the indicator
                // and the primary text colour.
                TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                        View v = tab.getCustomView();
                        if (v != null) {

                            View tabIndicator = v.findViewById(R.id.tabIndicator);
                            TextView tvTabTitle = v.findViewById(R.id.tvTabTitle);
                            tvTabTitle.setTextColor(ContextCompat.getColor(getActivity(), R.color.all_title_text));
                            tabIndicator.setVisibility(View.INVISIBLE);

                        }
                    }

                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        View v = tab.getCustomView();
                        if (v != null) {
                            View tabIndicator = v.findViewById(R.id.tabIndicator);
                            TextView tvTabTitle = v.findViewById(R.id.tvTabTitle);
                            tabIndicator.setVisibility(View.VISIBLE);
                            tvTabTitle.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
                        }
                    }
                };
                // Register the listener only once
                tabLayout.addOnTabSelectedListener(tabSelectedListener);
            }

            // Runs on every call so each tab gets a custom view titled from the category at the
            // same index. Any exception, such as a tab count larger than the list, is printed and
            // stops the remaining tabs.
            try {

                for (int i = 0; i < tabLayout.getTabCount(); i++) {

                    LayoutInflater inflater = LayoutInflater.from(activity);
                    View v = inflater.inflate(R.layout.custom_tab_view, null);
                    TextView tvTabTitle = v.findViewById(R.id.tvTabTitle);
                    final View tabIndicator = v.findViewById(R.id.tabIndicator);
                    TabLayout.Tab tab = tabLayout.getTabAt(i);

                    tab.setCustomView(v);

                    tvTabTitle.setText(categories.get(i).getCat_Name());

                    // Only the current page's tab starts highlighted; the others keep the layout's
                    // default text colour and a hidden indicator.
                    if (i == viewPager.getCurrentItem()) {
                        tabIndicator.setVisibility(View.VISIBLE);
                        tvTabTitle.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));

                    } else {
                        tabIndicator.setVisibility(View.INVISIBLE);
                    }


                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Returns the fragment the adapter holds for that position, creating it through getItem when
     * none exists yet.
     */
    public final Fragment getFragmentAt(int position) {
        return (Fragment) pagerAdapter.instantiateItem(viewPager, position);
    }


    /**
     * Makes sure a category's bundled zip exists and unpacks it. For a category named "Love" it
     * uses love.zip in the zip folder and unpacks into love/default under the unzip folder.
     */
    public final void copyDefaultBundle(ThemeCategoryModel model) {
        try {
            String zipFilePath = model.getDefaultBundleZipPath() + File.separator + model.getCat_Name().toLowerCase() + ".zip";
            File defaultbundleZipFile = new File(zipFilePath);

            String unzipDirPath = model.getDefaultBundleunZipPath() + File.separator + model.getCat_Name().toLowerCase() + File.separator + "default";
            File unzipFilePath = new File(unzipDirPath);

            // A missing zip is first copied from the def_sticker asset folder; if it still does
            // not exist afterwards, the method stops without unpacking.
            if (!defaultbundleZipFile.exists()) {
                String assetpath = "def_sticker/" + model.getCat_Name().toLowerCase() + ".zip";
                String orginalzipfilename = model.getCat_Name().toLowerCase() + ".zip";
                String destzippath = model.getDefaultBundleZipPath();
                FileUtils.copyAsset(activity, assetpath, orginalzipfilename, destzippath);
                if (!defaultbundleZipFile.exists())
                    return;
            }

            FileUtils.unzip(defaultbundleZipFile,
                    unzipFilePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class StickerCategoryPagerAdapter extends FragmentStatePagerAdapter {

        public StickerCategoryPagerAdapter(FragmentManager SupportFragmentManager, int bEHAVIOR_SET_USER_VISIBLE_HINT) {

            super(SupportFragmentManager, bEHAVIOR_SET_USER_VISIBLE_HINT);

        }

        @Override
        public Fragment getItem(int position) {

            // Position 0 is the Gallery entry from addGalleryCategory and gets the local gallery
            // page; every other position gets a StickerFragment built from categories at the same
            // index.
            if (position == 0) {
                SelectStickerFromGalleryFragment selectStickerFromGalleryFragment = new SelectStickerFromGalleryFragment();
                selectStickerFromGalleryFragment.stickerSelectionHandler = stickerSelectionHandler;
                return selectStickerFromGalleryFragment;
            } else {
                ThemeCategoryModel model = categories.get(position);
                StickerFragment fragment = new StickerFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("THEME_CATEGORY_STICKER", model);
                fragment.setArguments(bundle);
                fragment.bgLoader = stickerSelectionHandler;
                // Passes this fragment as the page's retry listener, so a retry from a page lands
                // in onRetry.
                fragment.adapterListener = StickerCategoryFragment.this;

                return fragment;
            }

        }

        @Override
        public int getCount() {
            return categories.size();
        }

        // POSITION_NONE: pages are always recreated on refresh
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * Passing false refetches without showing the progress overlay again.
     */
    @Override
    public void onRetry() {
        fetchCategories(false);
    }

    /**
     * With a network connection, this hides the no-internet view, shows progress on first load and
     * sends the request. Without one, it loads the cache or, when there is none, the asset
     * bundles, and returns.
     */
    public final void fetchCategories(final boolean isFirstLoad) {

        if (AppUtils.isNetworkAvailable(activity)) {
            if (noInternetLayout.getVisibility() == View.VISIBLE)
                noInternetLayout.setVisibility(View.GONE);

            if (isFirstLoad) {
                if (progressLayout.getVisibility() != View.VISIBLE)
                    progressLayout.setVisibility(View.VISIBLE);
            }
        } else {
            final String storedResponse = ThemeCacheHelper.getCachedData(activity, "stickerCategory", "stickers");
            if (storedResponse != null) {
                loadCategoriesFromCache(storedResponse);
            } else {
                hideProgress();
                loadStickers();
            }
            return;
        }

        ApiClient.getApiInterface().getAllThemeCategory("89").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                hideProgress();
                try {
                    // A non-successful response, an empty body, or any parse or read error falls
                    // back to loadStickers.
                    if (response.isSuccessful() && response.body() != null) {

                        String resp = response.body().string();
                        LogUtil.logDebug("categoryResponse", "Response -> " + resp);

                        JSONObject json = new JSONObject(resp);

                        // When status is false, only the progress overlay is hidden and the
                        // existing tabs stay as they were.
                        if (json.getBoolean("status")) {
                            categories.clear();
                            categories = FileUtils.parseThemeCategories(activity, resp, "stickers");


                            addGalleryCategory();

                            // The timestamp is saved together with the cache, so the three-hour
                            // check in onCreateView measures from this successful load.
                            ThemeCacheHelper.saveCachedData(activity, resp, "stickerCategory", "stickers");

                            String currentTimestamp = String.valueOf(System.currentTimeMillis());

                            SharedPreferences.Editor editor = preferenceHelper.preferences.edit();
                            editor.putString("PREF_LAST_LOAD_STICKER_CATEGORY", currentTimestamp);
                            editor.commit();

                            setupTabs();

                        }
                    } else {
                        hideProgress();
                        loadStickers();
                    }
                } catch (Exception e) {
                    // A body that cannot be read falls back the same way.
                    e.printStackTrace();
                    hideProgress();
                    loadStickers();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtil.logDebug("categoryResponse", "Fail Msg -> " + t.getMessage());
                hideProgress();
                loadStickers();
            }
        });
    }

    /**
     * Used after a failed or impossible fetch: it prefers the cached JSON and otherwise builds
     * categories from each asset in the stickers folder whose name contains "zip".
     */
    public final void loadStickers() {
        hideProgress();

        final String backup = ThemeCacheHelper.getCachedData(activity, "stickerCategory", "stickers");
        if (backup != null) {
            loadCategoriesFromCache(backup);
        } else {
            try {
                List<ThemeCategoryModel> updatedCategories = new ArrayList<>();

                String[] assetFileList = activity.getAssets().list("stickers");
                LogUtil.logDebug("assetBgFileList", "assetFileList -> " + assetFileList.length);

                int lenththenath = assetFileList.length;

                // Each matching asset yields one category with placeholder fields and a local
                // bundle; files without "zip" in the name are skipped.
                for (int i = 0; i < lenththenath; i++) {
                    if (assetFileList[i].contains("zip")) {
                        ThemeCategoryModel themeCategoryModel = new ThemeCategoryModel();

                        // The name is the text before the first dot with its first letter
                        // capitalised; "love.zip" becomes "Love". A name starting with a dot
                        // yields an empty string, and substring then throws.
                        String catName = assetFileList[i].split("\\.")[0];

                        catName = catName.substring(0, 1).toUpperCase() + catName.substring(1);
                        themeCategoryModel.setCat_Name(catName);
                        themeCategoryModel.setCreatedAt("");
                        themeCategoryModel.setCat_Thumbnail("");
                        themeCategoryModel.setApplication_Id("89");
                        themeCategoryModel.setId("1");

                        themeCategoryModel.setDefaultBundleZipPath(AppUtils.getZipBundlePath(activity, "stickers"));

                        themeCategoryModel.setDefaultBundleunZipPath(AppUtils.getThemeUnzipDir(activity, "stickers"));
                        // Unpacks the bundle before the category is added, so its files are on
                        // disk when its page is built.
                        copyDefaultBundle(themeCategoryModel);

                        updatedCategories.add(themeCategoryModel);
                    }
                }

                // The list is filled in place before the Gallery entry is prepended, so positions
                // stay aligned.
                categories.clear();
                categories.addAll(updatedCategories);

                addGalleryCategory();

                setupTabs();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Parses stored category JSON, prepends the Gallery entry and rebuilds the tabs; a parse
     * failure is printed and leaves the tabs untouched.
     */
    public final void loadCategoriesFromCache(String storedResponse) {
        try {
            categories.clear();
            categories = FileUtils.parseThemeCategories(activity, storedResponse, "stickers");

            addGalleryCategory();

            setupTabs();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts at initialIndex so the Gallery entry becomes page 0, which getItem relies on. Each
     * caller replaces or clears categories first, so only one Gallery entry is present.
     */
    public final void addGalleryCategory() {
        ThemeCategoryModel themeCategoryModel = new ThemeCategoryModel();
        themeCategoryModel.setCat_Name("Gallery");
        themeCategoryModel.setId("00000");

        categories.add(initialIndex, themeCategoryModel);
    }


    public final void hideProgress() {
        if (progressLayout.getVisibility() == View.VISIBLE)
            progressLayout.setVisibility(View.GONE);
    }


}
