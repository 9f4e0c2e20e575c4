/*
 * Shows pattern categories as tabs over a pager, with one PatternFragment per category.
 * onCreateView shows the cached category JSON when it was saved under three hours ago and
 * otherwise calls fetchCategories. On a response whose status is true, fetchCategories parses it,
 * caches the raw text, records the time and builds the tabs. A failed, refused or false-status
 * response goes to loadAssetCategories, which uses the cache or, without one, makes one category
 * per file in the pattern asset folder. setupTabs creates the CategoryPagerAdapter for the pager
 * once and afterwards only notifies it.
 */
package com.velleren.fragment.pattern;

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

import app.adapter.PatternAdapter;
import app.gesture.api.PatternCallbacks;
import app.network.ApiClient;
import app.pattern.panel.listeners.PatternRetryClickListener;
import app.pattern.panel.listeners.PatternResetClickListener;
import app.util.FileUtils;
import app.util2.AppUtils;
import app.util2.LogUtil;
import app.util2.PrefsManager;
import app.util2.ThemeCacheHelper;

import okhttp3.ResponseBody;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PatternCategoryFragment extends Fragment implements PatternAdapter.PatternDownloadListener {

    public static final int defaultPosition = 0;
    /**
     * Copied into each PatternFragment as the pager creates it, so pages created earlier keep
     * whatever value it held then.
     */
    public PatternCallbacks patternCallbacks;
    public ImageView backButton;
    public RelativeLayout progressLayout, noInternetLayout;
    public AppCompatButton retryButton;
    public PrefsManager prefManager;
    /**
     * Reassigned by fetchCategories and loadCategoriesFromJson, so it must be read through this
     * field rather than kept as a reference. It is created in onCreateView before any load.
     */
    public List<ThemeCategoryModel> ThemeCategoryList;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Set only by setupTabs and reused while it is still the pager's adapter. getPageAt needs it
     * to be non-null.
     */
    public CategoryPagerAdapter pagerAdapter;
    public Activity mActivity;

    public PatternCategoryFragment() {
    }

    /**
     * Hides the progress layout, then prefers the cached JSON. Without a cache it builds one
     * category per entry in the pattern assets, replaces the list's contents in place and builds
     * the tabs. An IOException from listing the assets is only printed, which leaves the list and
     * tabs as they were.
     */
    public final void loadAssetCategories() {
        if (progressLayout.getVisibility() == View.VISIBLE) {
            progressLayout.setVisibility(View.GONE);
        }
        String jsondata = ThemeCacheHelper.getCachedData(mActivity, "patternCategory", "pattern");
        if (jsondata != null) {
            loadCategoriesFromJson(jsondata);
        } else {
            try {
                ArrayList<ThemeCategoryModel> assetCategoryList = new ArrayList<>();
                // Get the list of files in the pattern asset folder.
                final String[] assetFileList = mActivity.getAssets().list("pattern");
                LogUtil.logDebug("assetBgFileList", "assetFileList -> " + assetFileList.length);

                for (int i = 0; i < assetFileList.length; i++) {
                    ThemeCategoryModel cur = new ThemeCategoryModel();
                    // The name up to the first dot gets its first letter upper-cased, so
                    // floral.zip becomes floral and then Floral.
                    String categoryName = assetFileList[i].split("\\.")[0];
                    String sName = categoryName.substring(0, 1).toUpperCase() + categoryName.substring(1);
                    cur.setCat_Name(sName);
                    cur.setCreatedAt("");
                    cur.setCat_Thumbnail("");
                    // Every asset category gets the same application id and id, and the same zip
                    // and unzip paths for pattern.
                    cur.setApplication_Id("90");
                    cur.setId("1");
                    cur.setDefaultBundleZipPath(AppUtils.getZipBundlePath(mActivity, "pattern"));
                    cur.getCat_Name();
                    cur.setDefaultBundleunZipPath(AppUtils.getThemeUnzipDir(mActivity, "pattern"));
                    assetCategoryList.add(cur);
                }
                ThemeCategoryList.clear();
                ThemeCategoryList.addAll(assetCategoryList);

                setupTabs();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public final void fetchCategories(boolean showLoader) {
        if (AppUtils.isNetworkAvailable(mActivity)) {
            if (noInternetLayout.getVisibility() == View.VISIBLE) {
                noInternetLayout.setVisibility(View.GONE);
            }

            if (showLoader) {
                if (progressLayout.getVisibility() != View.VISIBLE) {
                    progressLayout.setVisibility(View.VISIBLE);
                }
            }
            // The fixed id here is the same as the Application_Id given to the asset categories.
            Call<ResponseBody> call = ApiClient.getApiInterface().getAllThemeCategory("90");
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (progressLayout.getVisibility() == View.VISIBLE) {
                        progressLayout.setVisibility(View.GONE);
                    }
                    try {
                        if (!response.isSuccessful()) {
                            loadAssetCategories();
                            return;
                        }
                        if (response.body() == null) {
                            loadAssetCategories();
                            return;
                        }
                        // The body can be read only once, so the text is kept for both parsing and
                        // caching.
                        String jsonResponse = response.body().string();
                        LogUtil.logDebug("categoryResponse", "Response -> " + jsonResponse);

                        JSONObject jsonRootObject = new JSONObject(jsonResponse);
                        // A missing status key throws and lands in the catch below, which also
                        // falls back to loadAssetCategories.
                        boolean isCatStatus = jsonRootObject.getBoolean("status");

                        // When status is false, the cache or the bundled categories are loaded,
                        // as for a failed request.
                        if (isCatStatus) {
                            // If parsing throws, the catch falls back before the old list is
                            // touched.
                            List<ThemeCategoryModel> parsed = FileUtils.parseThemeCategories(mActivity, jsonResponse, "pattern");
                            // The old list is cleared only once the new one has parsed. The field
                            // is reassigned to the new list. The pager adapter reads
                            // ThemeCategoryList through the outer instance every time, so it sees
                            // the new list, but anything else holding the old reference keeps the
                            // cleared one.
                            ThemeCategoryList.clear();
                            ThemeCategoryList = parsed;
                            // The raw response is cached rather than the parsed list, so later
                            // loads parse it again through loadCategoriesFromJson.
                            ThemeCacheHelper.saveCachedData(mActivity, jsonResponse, "patternCategory", "pattern");
                            String newTimeString = String.valueOf(System.currentTimeMillis());
                            SharedPreferences.Editor editor = prefManager.preferences.edit();
                            // onCreateView compares against this time for the three-hour refresh.
                            editor.putString("PREF_LAST_LOAD_PATTERN_CATEGORY", newTimeString);
                            editor.commit();
                            setupTabs();
                        } else {
                            loadAssetCategories();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        loadAssetCategories();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    LogUtil.logDebug("categoryResponse", "Fail Msg -> " + t.getMessage());
                    loadAssetCategories();
                }
            });
        } else {
            // Offline, the cache is shown when present, otherwise the bundled asset categories.
            // The no-internet layout is not shown on this path.
            String cachedJson = ThemeCacheHelper.getCachedData(mActivity, "patternCategory", "pattern");
            if (cachedJson != null) {
                loadCategoriesFromJson(cachedJson);
            } else {
                loadAssetCategories();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_pattern_category, container, false);
        backButton = root.findViewById(R.id.ivBack);
        progressLayout = root.findViewById(R.id.relProgress);
        noInternetLayout = root.findViewById(R.id.relNoInternet);
        retryButton = root.findViewById(R.id.btnRetry);
        tabLayout = root.findViewById(R.id.tabLayoutPattern);
        viewPager = root.findViewById(R.id.viewpagerPattern);

        // These must be set before the load below, which reads mActivity, prefManager and
        // ThemeCategoryList.
        mActivity = getActivity();
        prefManager = PrefsManager.getInstance(mActivity);
        ThemeCategoryList = new ArrayList<>();

        backButton.setOnClickListener(new PatternResetClickListener(this));
        retryButton.setOnClickListener(new PatternRetryClickListener(this));

        // Whole hours since the last successful fetch decide the source. For example, 2 h 59 min
        // truncates to 2 and shows the cache, while 3 h or more fetches with the loader. Without a
        // cache, fetchCategories is called directly.
        String cachedJson = ThemeCacheHelper.getCachedData(mActivity, "patternCategory", "pattern");

        if (cachedJson != null) {
            String newTimeString = String.valueOf(System.currentTimeMillis());
            // When no time is stored, the fixed fallback string is parsed in its place.
            String lastLoadTimeString = prefManager.preferences.getString("PREF_LAST_LOAD_PATTERN_CATEGORY", "1570007491990");
            long newTime = Long.parseLong(newTimeString);
            long lastLoadTime = Long.parseLong(lastLoadTimeString);
            long diff = newTime - lastLoadTime;

            long hours = TimeUnit.MILLISECONDS.toHours(diff);
            if (hours >= 3) {
                LogUtil.logDebug("categoryResponse", "Load Online After Time Complete");
                fetchCategories(true);
            } else {
                LogUtil.logDebug("categoryResponse", "Load Offline");
                loadCategoriesFromJson(cachedJson);
            }
        } else {
            LogUtil.logDebug("categoryResponse", "Load Online");
            fetchCategories(true);
        }
        return root;
    }

    /**
     * Load callbacks can arrive after the fragment is detached. Returning then avoids
     * getChildFragmentManager and getResources, which need an attached fragment.
     */
    public final void setupTabs() {
        if (isAdded()){
            LogUtil.logDebug("IsFragmentAdded","Pattern Cat Fragment Added");
        } else {
            LogUtil.logDebug("IsFragmentAdded","Pattern Cat Fragment Not Added");
            return;
        }
        // Later loads reuse the adapter, while it is still this view's pager's, and only notify
        // it before moving the pager. Because e() returns POSITION_NONE, every page is recreated
        // from the new list.
        if (pagerAdapter != null && viewPager.getAdapter() == pagerAdapter) {
            pagerAdapter.notifyDataSetChanged();
            viewPager.setCurrentItem(defaultPosition);
        } else {
            // 1: only the current page fragment is resumed
            pagerAdapter = new CategoryPagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            // Keeps as many pages alive beside the current one as there are categories, so
            // switching tabs does not recreate them. This is set only when the adapter is created,
            // not on later reuse.
            viewPager.setOffscreenPageLimit(ThemeCategoryList.size());
            viewPager.setAdapter(pagerAdapter);

            viewPager.setCurrentItem(defaultPosition);

            // setupWithViewPager makes one tab per page, titled by getPageTitle. The loop below
            // then replaces each tab's view with a custom one.
            tabLayout.setupWithViewPager(viewPager);
            // Recolours the custom tab's title and shows or hides its indicator. Tabs without a
            // custom view are left alone.
            TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    View view = tab.getCustomView();
                    if (view != null) {
                        View indic = view.findViewById(R.id.tabIndicator);
                        TextView tv = view.findViewById(R.id.tvTabTitle);
                        tv.setTextColor(getResources().getColor(R.color.all_title_text));
                        indic.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    View view = tab.getCustomView();
                    if (view != null) {
                        View indic = view.findViewById(R.id.tabIndicator);
                        TextView tv = view.findViewById(R.id.tvTabTitle);
                        tv.setTextColor(getResources().getColor(R.color.colorPrimary));
                        indic.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            };
            // Register the tab listener only once
            tabLayout.addOnTabSelectedListener(tabSelectedListener);
        }

        // Tab t gets the name of ThemeCategoryList entry t. These line up because the tab count
        // comes from getCount over the same list. Tab 0 is highlighted to match defaultPosition;
        // the other tabs only hide the indicator and keep the layout's text colour. Any exception
        // stops the loop and is printed.
        try {
            for (int t = 0; t < tabLayout.getTabCount(); t++) {
                View tabOne = LayoutInflater.from(mActivity).inflate(R.layout.custom_tab_view, null);
                TextView tv = tabOne.findViewById(R.id.tvTabTitle);
                View indic = tabOne.findViewById(R.id.tabIndicator);

                TabLayout.Tab tab = tabLayout.getTabAt(t);
                tab.setCustomView(tabOne);
                tv.setText(ThemeCategoryList.get(t).getCat_Name());
                if (t == 0) {
                    indic.setVisibility(View.VISIBLE);
                    tv.setTextColor(getResources().getColor(R.color.colorPrimary));
                } else {
                    indic.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The state adapter returns the fragment it already holds at index, or creates one through
     * getItem. setupTabs must have run first.
     */
    public final Fragment getPageAt(int index) {
        return (Fragment) pagerAdapter.instantiateItem(viewPager, index);
    }

    /**
     * Clears the old list before parsing, unlike fetchCategories. An exception from parsing or
     * from setupTabs is only printed.
     */
    public final void loadCategoriesFromJson(String jsonResponse) {
        try {
            ThemeCategoryList.clear();
            ThemeCategoryList = FileUtils.parseThemeCategories(mActivity, jsonResponse, "pattern");
            setupTabs();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refetches the categories without showing the progress layout.
     */
    @Override
    public void onDownloadStarted() {
        fetchCategories(false);
    }

    /**
     * Only calls the superclass; setup is in onCreateView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * An inner class, so every call reads the outer ThemeCategoryList field and sees a list that
     * has been reassigned.
     */
    public class CategoryPagerAdapter extends FragmentStatePagerAdapter {

        public CategoryPagerAdapter(final FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public Fragment getItem(final int position) {
            // Each page gets a new PatternFragment whose arguments carry the serialized category.
            // It also receives the current callbacks and a reference back to this fragment.
            ThemeCategoryModel model = ThemeCategoryList.get(position);
            PatternFragment fragment = new PatternFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("THEME_CATEGORY_PATTERN", model);
            fragment.setArguments(bundle);
            fragment.patternCallbacks = patternCallbacks;
            fragment.categoryFragment = PatternCategoryFragment.this;
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE, so pages are rebuilt when the data changes
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            // Follows the current list, so after a reload the page count matches the new
            // categories.
            return ThemeCategoryList.size();
        }

        @Override
        public CharSequence getPageTitle(final int position) {
            // These titles name the tabs that setupWithViewPager creates.
            return ThemeCategoryList.get(position).getCat_Name();
        }
    }

}
