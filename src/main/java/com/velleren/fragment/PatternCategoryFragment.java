/*
 * Builds a tabbed pager of pattern categories, one page per category, and chooses where that list
 * comes from. onCreateView uses the cached category JSON when it was saved less than three hours
 * ago. Otherwise it calls fetchCategories, which asks the server when online and falls back first
 * to the cache and then to the zip names bundled under assets/pattern. Each path that yields a
 * list ends in setupTabs, which builds the pager adapter on its first call, only refreshes it
 * afterwards, and then puts a custom title view on each tab. These methods share the categories
 * field with the inner pager adapter, which always reads the field's current value.
 */
package com.velleren.fragment;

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

import app.util.FileUtils;
import app.network.ApiClient;
import app.util2.AppUtils;
import app.util2.LogUtil;
import app.util2.PrefsManager;
import app.util2.ThemeCacheHelper;
import app.adapter.PatternAdapter;
import app.pattern.listeners.PatternBackClickListener;
import app.pattern.listeners.PatternRetryClickListener;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.axion.textonphotoimage.R;
import com.google.android.material.tabs.TabLayout;
import com.dorreto.model.ThemeCategoryModel;

import okhttp3.ResponseBody;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements PatternAdapter.PatternDownloadListener, so a started download reloads the categories
 * through onDownloadStarted without showing the progress layout.
 */
public class PatternCategoryFragment extends Fragment implements PatternAdapter.PatternDownloadListener {

    public PrefsManager prefsManager;

    public Activity activity;
    public ImageView backButton;
    public RelativeLayout progressLayout, noInternetLayout;
    public AppCompatButton retryButton;

    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Created by the first setupTabs call that finds the fragment added; later calls reuse it and
     * only notify it.
     */
    public CategoryPagerAdapter pagerAdapter;

    /**
     * This field is replaced, not just refilled, when parsed data arrives, so code that must see
     * the current list has to read the field rather than keep a reference to it.
     */
    public List<ThemeCategoryModel> categories;
    public static final int INITIAL_INDEX = 0;

    /**
     * This method loads categories from the cache or, if none are cached, from the bundled assets
     */
    public final void loadLocalCategories() {
        // The progress layout is hidden here because network callbacks also reach this method
        // after it was shown.
        if (progressLayout.getVisibility() == View.VISIBLE) {
            progressLayout.setVisibility(View.GONE);
        }
        String savedJson = ThemeCacheHelper.getCachedData(activity, "patternCategory", "pattern");
        if (savedJson != null) {
            parseCategories(savedJson);
        } else {
            try {
                String[] thumbASsetBAckList;
                List<ThemeCategoryModel> patternTempList = new ArrayList<>();
                // With no cache, each file name under assets/pattern becomes one category. For
                // example, "floral.zip" is split at its first dot into "floral" and shown as
                // "Floral". Each name needs at least one character before that dot.
                thumbASsetBAckList = activity.getAssets().list("pattern");

                LogUtil.logDebug("assetBgFileList", "assetFileList -> " + thumbASsetBAckList.length);
                for (int i = 0; i < thumbASsetBAckList.length; i++) {
                    ThemeCategoryModel stickerCategoryModel = new ThemeCategoryModel();

                    String catEditName = thumbASsetBAckList[i].split("\\.")[0];
                    stickerCategoryModel.setCat_Name("" + catEditName.substring(0, 1).toUpperCase()
                            + catEditName.substring(1));
                    stickerCategoryModel.setCreatedAt("");
                    stickerCategoryModel.setCat_Thumbnail("");
                    stickerCategoryModel.setApplication_Id("90");
                    stickerCategoryModel.setId("1");

                    // Every bundled category gets the same zip and unzip directories for the
                    // pattern type.
                    stickerCategoryModel.setDefaultBundleZipPath(AppUtils.getZipBundlePath(activity, "pattern"));
                    stickerCategoryModel.setDefaultBundleunZipPath(AppUtils.getThemeUnzipDir(activity, "pattern"));

                    patternTempList.add(stickerCategoryModel);
                }
                // The list is built in a temporary list first, so an IOException from the asset
                // listing leaves the current categories untouched.
                categories.clear();
                categories.addAll(patternTempList);
                setupTabs();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This method calls the Get Category API, falling back to cached or bundled data when offline
     */
    public final void fetchCategories(final boolean isLoading) {
        // When offline, the cache is tried first and loadLocalCategories is the fallback;
        // loadLocalCategories checks the cache again itself before it uses the assets.
        if (!AppUtils.isNetworkAvailable(activity)) {
            String savedJson = ThemeCacheHelper.getCachedData(activity, "patternCategory", "pattern");
            if (savedJson != null) {
                parseCategories(savedJson);
            } else {
                loadLocalCategories();
            }
            return;
        }

        if (noInternetLayout.getVisibility() == View.VISIBLE) {
            noInternetLayout.setVisibility(View.GONE);
        }
        // isLoading is true when called from onCreateView and false when called from
        // onDownloadStarted, which refreshes without the progress layout.
        if (isLoading) {
            if (progressLayout.getVisibility() != View.VISIBLE) {
                progressLayout.setVisibility(View.VISIBLE);
            }
        }
        Call<ResponseBody> categoryCall = ApiClient.getApiInterface().getAllThemeCategory("90");
        categoryCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (progressLayout.getVisibility() == View.VISIBLE) {
                    progressLayout.setVisibility(View.GONE);
                }
                try {
                    // An HTTP error or an empty body falls back to local data. The progress layout
                    // was already hidden above for every response.
                    if (!response.isSuccessful() || response.body() == null) {
                        loadLocalCategories();
                        return;
                    }

                    String responseBg = response.body().string();
                    LogUtil.logDebug("categoryResponse", "Response -> " + responseBg);

                    JSONObject mainObj = new JSONObject(responseBg);
                    // A false status leaves the current categories, the cache and the timestamp
                    // unchanged and shows nothing new.
                    boolean status = mainObj.getBoolean("status");

                    if (status) {
                        // The old list is cleared only once the new one has parsed.
                        List<ThemeCategoryModel> parsed = FileUtils.parseThemeCategories(activity, responseBg, "pattern");
                        categories.clear();
                        categories = parsed;
                        // The raw response is cached and its time stored only after parsing
                        // returned, so the three-hour check in onCreateView measures from the last
                        // good response.
                        ThemeCacheHelper.saveCachedData(activity, responseBg, "patternCategory", "pattern");
                        String time = String.valueOf(System.currentTimeMillis());
                        SharedPreferences.Editor editor = prefsManager.preferences.edit();
                        editor.putString("PREF_LAST_LOAD_PATTERN_CATEGORY", time);
                        editor.commit();
                        setupTabs();
                    }
                } catch (Exception e) {
                    // A body that cannot be read falls back to local data, as a failure does.
                    e.printStackTrace();
                    loadLocalCategories();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtil.logDebug("categoryResponse", "Fail Msg -> " + t.getMessage());
                // A network error falls back the same way as an unsuccessful response. The
                // progress layout is not hidden here, because loadLocalCategories hides it.
                loadLocalCategories();
            }
        });
    }

    /**
     * This method initialize All View of Pattern fragment
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pattern_category, container, false);

        backButton = view.findViewById(R.id.ivBack);
        progressLayout = view.findViewById(R.id.relProgress);
        noInternetLayout = view.findViewById(R.id.relNoInternet);
        retryButton = view.findViewById(R.id.btnRetry);

        tabLayout = view.findViewById(R.id.tabLayoutPattern);
        viewPager = view.findViewById(R.id.viewpagerPattern);

        // activity must be set before PrefsManager and the cache calls below, since they all take
        // it. categories is created fresh for each view.
        activity = getActivity();
        prefsManager = PrefsManager.getInstance(activity);
        categories = new ArrayList<>();

        backButton.setOnClickListener(new PatternBackClickListener(this));
        retryButton.setOnClickListener(new PatternRetryClickListener(this));

        String savedJson = ThemeCacheHelper.getCachedData(activity, "patternCategory", "pattern");
        if (savedJson != null) {
            long currentTime = System.currentTimeMillis();
            // When no load time has been saved, the fixed default string is parsed in its place.
            String lastBgCatUpdate = prefsManager.preferences.getString("PREF_LAST_LOAD_PATTERN_CATEGORY",
                    "1570007491990");
            long timeDiffBg = currentTime - Long.parseLong(lastBgCatUpdate);
            // toHours truncates. So 10,799,999 ms gives 2 and the cache is used, while 10,800,000
            // ms gives 3 and a fresh fetch is made.
            long hours = TimeUnit.MILLISECONDS.toHours(timeDiffBg);

            if (hours < 3L) {
                LogUtil.logDebug("categoryResponse", "Load Offline");
                parseCategories(savedJson);
            } else {
                categoryResponseAlert(true);
            }
        } else {
            categoryResponseAlert(false);
        }


        return view;

    }

    /**
     * Both branches fetch with the progress layout shown; isOffline only changes the log message.
     */
    private void categoryResponseAlert(boolean isOffline) {
        if (isOffline) {
            LogUtil.logDebug("categoryResponse", "Load Online After Time Complete");
            fetchCategories(true);
        } else {
            LogUtil.logDebug("categoryResponse", "Load Online");
            fetchCategories(true);
        }
    }

    public final void parseCategories(String savedJson) {
        try {
            // The parsed list replaces the field. The catch only logs, so a parse error skips
            // setupTabs.
            categories.clear();

            categories = FileUtils.parseThemeCategories(activity, savedJson, "pattern");
            setupTabs();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void setupTabs() {
        // getChildFragmentManager and the views need an attached host, so a callback that arrives
        // after detach does nothing here.
        if (isAdded()) {
            LogUtil.logDebug("IsFragmentAdded", "Pattern Cat Fragment Added");
        } else {
            LogUtil.logDebug("IsFragmentAdded", "Pattern Cat Fragment Not Added");
            return;
        }
        if (pagerAdapter != null) {
            // Moving back to page 0 before notifying keeps the current page index within a shorter
            // new list. getItemPosition then drops every old page.
            viewPager.setCurrentItem(0);
            pagerAdapter.notifyDataSetChanged();
        } else {
            pagerAdapter = new CategoryPagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            // Every category page is kept alive offscreen, but the limit uses the count at first
            // setup only.
            viewPager.setOffscreenPageLimit(categories.size());
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(0);
            // setupWithViewPager creates the tabs from the adapter's page titles; the custom views
            // added below replace how those tabs look.
            tabLayout.setupWithViewPager(viewPager);
            TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    if (tab.getCustomView() != null) {
                        View viewTabLine = tab.getCustomView().findViewById(R.id.tabIndicator);
                        viewTabLine.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    if (tab.getCustomView() != null) {
                        View viewTabLine = tab.getCustomView().findViewById(R.id.tabIndicator);
                        viewTabLine.setVisibility(View.VISIBLE);
                    }
                }
            };
            // Registers the listener only once
            tabLayout.addOnTabSelectedListener(tabSelectedListener);
        }

        try {
            // The tabs follow the adapter count, which is categories.size(), so categories.get(i)
            // stays in range. The first tab starts with its indicator shown, to match the page 0
            // selection.
            for (int i = INITIAL_INDEX; i < tabLayout.getTabCount(); i++) {
                View tab = LayoutInflater.from(activity).inflate(R.layout.custom_tab_view, null);
                TextView tvTabTitle = tab.findViewById(R.id.tvTabTitle);
                View tabIndicator = tab.findViewById(R.id.tabIndicator);

                TabLayout.Tab tabOld = tabLayout.getTabAt(i);
                tabOld.setCustomView(tab);

                tvTabTitle.setText(categories.get(i).getCat_Name());

                if (i == 0)
                    tabIndicator.setVisibility(View.VISIBLE);
                else
                    tabIndicator.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Pager adapter that builds each page fresh from the outer categories field, so it sees any
     * replacement of that list.
     */
    public class CategoryPagerAdapter extends FragmentStatePagerAdapter {


        public CategoryPagerAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public Fragment getItem(int i) {
            // Each page gets its category in its arguments under THEME_CATEGORY_PATTERN, plus a
            // reference back to this fragment.
            ThemeCategoryModel currentCategory = categories.get(i);
            com.velleren.fragment.pattern.PatternFragment patternFragment =
                    new com.velleren.fragment.pattern.PatternFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("THEME_CATEGORY_PATTERN", currentCategory);
            patternFragment.setArguments(bundle);
            patternFragment.patternCallbacks = null;
            patternFragment.categoryFragment = PatternCategoryFragment.this;
            return patternFragment;
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged drop and recreate every page, which lets a
            // new category list replace the old pages.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return categories.get(position).getCat_Name();
        }

    }


    /*-----------------------Interfaces-----------*/

    @Override
    public void onDownloadStarted() {
        // Refreshes the categories without the progress layout while a download runs.
        fetchCategories(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
