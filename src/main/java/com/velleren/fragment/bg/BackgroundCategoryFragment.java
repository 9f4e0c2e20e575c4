/*
 * Shows background categories as tabs over a pager, where page 0 is a gallery page and each later
 * page shows the images of one category. onCreateView picks the source of the category list:
 * cached JSON younger than three hours is parsed directly, and otherwise fetchCategories asks the
 * server. A missing network, a failed call or an unsuccessful reply goes to loadAssetCategories,
 * which reuses the cache or builds categories from the file names in the bg asset folder. Each of
 * these paths refills the shared categories list, puts the gallery entry first through
 * addGalleryCategory and ends in setupTabs, which builds or refreshes the pager adapter and the
 * custom tab views.
 */
package com.velleren.fragment.bg;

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
import com.velleren.activity.VelleRenEditorActivity;
import com.dorreto.model.ThemeCategoryModel;

import app.adapter.ThemeAdapter;
import app.background.listeners.BackgroundRetryClickListener;
import app.background.listeners.BackgroundImagePickClickListener;
import app.background.listeners.BackgroundResetClickListener;
import app.gesture.api.EditorCallback;
import app.util.FileUtils;
import app.network.ApiClient;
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

/**
 * Also acts as the retry listener handed to each category page, so a retry from a page reruns the
 * category fetch without the progress overlay.
 */
public class BackgroundCategoryFragment extends Fragment implements ThemeAdapter.RetryListener {
    /**
     * Position of the gallery page; the pager adapter builds a gallery page for this index and a
     * category page for any other.
     */
    public static final int defaultIndex = 0;
    public AppCompatButton retryButton;
    public ImageView addImageButton;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * Shared list the pager reads for its page count and tab titles. Once addGalleryCategory has
     * run, index 0 is the gallery entry, so real categories start at index 1. Several methods
     * reassign or refill this list before calling setupTabs.
     */
    public List<ThemeCategoryModel> categories;
    public PrefsManager preferences;
    public BackgroundCategoryPagerAdapter pagerAdapter;
    public RelativeLayout progressLayout;
    public RelativeLayout noInternetLayout;
    public ImageView backButton;
    /**
     * Handed to each page when the adapter creates it, so a page gets whatever value this field
     * holds at that moment.
     */
    public EditorCallback galleryCallback;
    public Activity activity;

    public BackgroundCategoryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_background_category, container, false);

        backButton = view.findViewById(R.id.ivBack);
        addImageButton = view.findViewById(R.id.ivAddImage);

        progressLayout = view.findViewById(R.id.relProgress);
        noInternetLayout = view.findViewById(R.id.relNoInternet);
        retryButton = view.findViewById(R.id.btnRetry);

        tabLayout = view.findViewById(R.id.tabLayoutBg);
        viewPager = view.findViewById(R.id.viewpagerBg);

        activity = getActivity();
        preferences = PrefsManager.getInstance(activity);
        categories = new ArrayList<>();
        String CatCacheJson;
        long lastThemeLoad;

        backButton.setOnClickListener(new BackgroundResetClickListener(this));
        retryButton.setOnClickListener(new BackgroundRetryClickListener(this));
        addImageButton.setOnClickListener(new BackgroundImagePickClickListener(this));

        // Cached category JSON saved by a successful fetch under the key bgCategory; null means
        // nothing has been cached yet.
        CatCacheJson = ThemeCacheHelper.getCachedData(activity, "bgCategory", "bg");
        if (CatCacheJson != null) {

            long currentTime = System.currentTimeMillis();
            // The last load time is stored as a string of epoch milliseconds; when none is stored,
            // the fixed default string is parsed instead.
            lastThemeLoad = Long.parseLong(preferences.preferences.getString("PREF_LAST_LOAD_BG_CATEGORY", "1570007491990"));

            // The cache counts as fresh for under three whole hours. toHours truncates, so a gap
            // of 2 h 59 min gives 2 and loads offline, while exactly 3 h gives 3 and fetches
            // again.
            if (TimeUnit.MILLISECONDS.toHours(currentTime - lastThemeLoad) < 3) {
                LogUtil.logDebug("categoryResponse", "Load Offline");
                loadCategoriesOffline(CatCacheJson);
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
     * Parses cached JSON into categories, prepends the gallery entry and rebuilds the tabs; if
     * parsing throws, the exception is logged and setupTabs is not reached.
     */
    public final void loadCategoriesOffline(String itemsJson) {
        try {
            categories.clear();
            categories = FileUtils.parseThemeCategories(activity, itemsJson, "bg");
            addGalleryCategory();
            setupTabs();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRetry() {
        fetchCategories(false);
    }

    /**
     * showProgress decides whether the progress overlay appears: the first load passes true and a
     * retry passes false. A missing network, a failed call, an unsuccessful reply and an exception
     * while reading the reply all end in loadAssetCategories.
     */
    public final void fetchCategories(final boolean showProgress) {

        if (AppUtils.isNetworkAvailable(activity)) {

            // Clears the no-internet view before a new request is sent.
            if (noInternetLayout.getVisibility() == View.VISIBLE) {
                noInternetLayout.setVisibility(View.GONE);
            }
            if (showProgress && progressLayout.getVisibility() != View.VISIBLE) {
                progressLayout.setVisibility(View.VISIBLE);
            }

            // The request is asynchronous, so its callbacks run after onCreateView has already
            // returned the view. The same id is set as the application id of categories built from
            // assets.
            ApiClient.getApiInterface().getAllThemeCategory("88").enqueue(new Callback<ResponseBody>() {

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    loadAssetCategories();
                }

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    if (progressLayout.getVisibility() == View.VISIBLE) {
                        progressLayout.setVisibility(View.GONE);
                    }
                    try {
                        if (response.isSuccessful() && response.body() != null) {

                            String responseJson = response.body().string();
                            LogUtil.logDebug("categoryResponse", "Response -> " + responseJson);
                            JSONObject jsonObject = new JSONObject(responseJson);

                            // Only a true status replaces the list; with a false status, the
                            // current categories, cache and timestamp stay as they were.
                            if (jsonObject.getBoolean("status")) {

                                categories.clear();
                                categories = FileUtils.parseThemeCategories(activity, responseJson, "bg");
                                addGalleryCategory();

                                // Cache and timestamp are written together, so the freshness check
                                // in onCreateView measures the age of this exact JSON.
                                ThemeCacheHelper.saveCachedData(
                                        activity, responseJson, "bgCategory", "bg");

                                String currentTimeStamp = String.valueOf(System.currentTimeMillis());
                                SharedPreferences.Editor editor = preferences.preferences.edit();
                                editor.putString("PREF_LAST_LOAD_BG_CATEGORY", currentTimeStamp);
                                // commit writes synchronously, so the timestamp is stored before
                                // the tabs are rebuilt.
                                editor.commit();

                                setupTabs();
                            }
                        } else {
                            loadAssetCategories();
                        }
                    } catch (Exception e) {
                        // A body that cannot be read falls back to the cache and then to the
                        // bundled assets, as a failure does.
                        e.printStackTrace();
                        loadAssetCategories();
                    }
                }
            });
        } else {
            loadAssetCategories();
        }
    }

    /**
     * Inserts the gallery pseudo-category at index 0 and shifts every real category up by one.
     * Each path that rebuilds categories calls it once before setupTabs; a second call would add a
     * second gallery tab.
     */
    public final void addGalleryCategory() {
        ThemeCategoryModel galleryCat = new ThemeCategoryModel();
        galleryCat.setCat_Name("Gallery");
        galleryCat.setId("00000");
        categories.add(0, galleryCat);
    }

    /**
     * Walks every page position and refreshes the adapter of each category image page.
     * instantiateItem returns the existing fragment for a position, or creates one through
     * getItem, so pages not built yet are created here.
     */
    public void notifyImageFragments() {
        for (int i = 0; i < categories.size(); i++) {
            Fragment fragment = getFragmentAt(i);
            if (fragment instanceof BackgroundImageFragment) {
                BackgroundImageFragment imageFragment = (BackgroundImageFragment) fragment;
                if (imageFragment.imageAdapter != null) {
                    imageFragment.imageAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Appends a picked image path to the gallery page and reports only the new last row as
     * inserted. The loop stops at the first gallery page, which the adapter places at index 0. The
     * editor's shared selected background value is reset to empty first.
     */
    public void addGalleryImage(String path) {
        for (int i = 0; i < categories.size(); i++) {
            Fragment fragment = getFragmentAt(i);
            if (fragment instanceof SelectBgFromGalleryFragment) {
                SelectBgFromGalleryFragment imageFragment = (SelectBgFromGalleryFragment) fragment;
                try {
                    VelleRenEditorActivity.selectedBackgroundValue = "";
                    imageFragment.imagePaths.add(path);
                    imageFragment.adapter.notifyItemInserted(
                            imageFragment.imagePaths.size() - 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * Skips all work unless the fragment is attached, since getChildFragmentManager and the color
     * lookups need a host and the network callback can arrive after the fragment was removed.
     */
    public final void setupTabs() {

        if (isAdded()) {
            LogUtil.logDebug("IsFragmentAdded", "Bg Cat Fragment Added");
            if (pagerAdapter != null) {
                // The pager adapter reports every page as gone, so this notify rebuilds all pages
                // from the new categories, before the pager moves.
                pagerAdapter.notifyDataSetChanged();
                // Page 1 is the first real category, so the pager opens on it instead of the
                // gallery page.
                viewPager.setCurrentItem(1);
            } else {

                pagerAdapter = new BackgroundCategoryPagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
                // Keeps every page alive offscreen: with one gallery page and five categories the
                // limit is 6, so no page is destroyed while swiping.
                viewPager.setOffscreenPageLimit(categories.size());
                viewPager.setAdapter(pagerAdapter);
                viewPager.setCurrentItem(1);
                // setupWithViewPager creates one tab per page; the loop below then gives each tab
                // a custom view.
                tabLayout.setupWithViewPager(viewPager);

                // Swaps the indicator visibility and title color as the selection moves; tabs
                // without a custom view are skipped.
                TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                        View selected = tab.getCustomView();
                        if (selected != null) {
                            selected.findViewById(R.id.tabIndicator).setVisibility(View.INVISIBLE);
                            TextView tvTitle = selected.findViewById(R.id.tvTabTitle);
                            tvTitle.setTextColor(ContextCompat.getColor(getActivity(), R.color.all_title_text));
                        }
                    }

                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {

                        View selected = tab.getCustomView();
                        if (selected != null) {
                            selected.findViewById(R.id.tabIndicator).setVisibility(View.VISIBLE);
                            TextView tvTitle = (selected.findViewById(R.id.tvTabTitle));
                            tvTitle.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
                        }
                    }
                };
                tabLayout.addOnTabSelectedListener(tabSelectedListener);
            }

            try {
                // Runs on both branches, because a notify on the adapter makes TabLayout rebuild
                // its tabs from the adapter, which drops the custom views set earlier.
                for (int i = 0; i < tabLayout.getTabCount(); i++) {

                    View tab = LayoutInflater.from(activity).inflate(R.layout.custom_tab_view, null);
                    TextView tvTitle = tab.findViewById(R.id.tvTabTitle);
                    View indicator = tab.findViewById(R.id.tabIndicator);

                    TabLayout.Tab oTab = tabLayout.getTabAt(i);
                    oTab.setCustomView(tab);

                    // Tab i shows categories[i], matching the adapter's page order, so tab 0 reads
                    // Gallery.
                    tvTitle.setText(categories.get(i).getCat_Name());

                    // Only the current page's tab starts highlighted; the others get a hidden
                    // indicator and keep the layout's default title color.
                    if (i == viewPager.getCurrentItem()) {
                        indicator.setVisibility(View.VISIBLE);
                        tvTitle.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
                    } else {
                        indicator.setVisibility(View.INVISIBLE);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            LogUtil.logDebug("IsFragmentAdded", "Bg Cat Fragment Not Added");
        }

    }

    /**
     * Goes through pagerAdapter, so it can only be used after setupTabs has created the adapter.
     */
    public final Fragment getFragmentAt(int position) {
        return ((Fragment) pagerAdapter.instantiateItem(viewPager, position));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Used when the server reply cannot be used. It hides the progress overlay, then prefers
     * cached JSON whatever its age, and builds categories from the asset folder only when there is
     * no cache.
     */
    public final void loadAssetCategories() {
        if (progressLayout.getVisibility() == View.VISIBLE) {
            progressLayout.setVisibility(View.GONE);
        }
        String CatCacheJson = ThemeCacheHelper.getCachedData(activity, "bgCategory", "bg");
        if (CatCacheJson != null) {
            loadCategoriesOffline(CatCacheJson);
        } else {
            try {
                ArrayList<ThemeCategoryModel> categoryArrayList = new ArrayList<>();
                String[] assetFileList = activity.getAssets().list("bg");
                LogUtil.logDebug("assetBgFileList", "assetFileList -> " + assetFileList.length);
                for (int i = 0; i < assetFileList.length; i++) {
                    ThemeCategoryModel category = new ThemeCategoryModel();
                    String assetFileName = assetFileList[i];
                    // Keeps the name before the first dot and capitalises its first letter, so an
                    // asset named nature.zip becomes the category Nature; BackgroundImageFragment
                    // lowercases it again to find nature.zip.
                    assetFileName = assetFileName.split("\\.")[0];
                    assetFileName = assetFileName.substring(0, 1).toUpperCase() + assetFileName.substring(1);
                    category.setCat_Name(assetFileName);
                    category.setCreatedAt("");
                    category.setCat_Thumbnail("");
                    category.setApplication_Id("88");
                    // Every asset category gets the same id and the same zip and unzip folders, so
                    // their pages tell them apart only by name.
                    category.setId("1");

                    String zipBundlePath = AppUtils.getZipBundlePath(activity, "bg");
                    category.setDefaultBundleZipPath(zipBundlePath);
                    category.getCat_Name();
                    String unzipBundlePath = AppUtils.getThemeUnzipDir(activity, "bg");
                    category.setDefaultBundleunZipPath(unzipBundlePath);
                    categoryArrayList.add(category);
                }
                // Clears and refills the existing list object instead of assigning a new one.
                categories.clear();
                categories.addAll(categoryArrayList);
                addGalleryCategory();
                setupTabs();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the outer fragment's categories field on every call, so the page count and page
     * content follow each reassignment of that list.
     */
    public class BackgroundCategoryPagerAdapter extends FragmentStatePagerAdapter {

        public BackgroundCategoryPagerAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        /**
         * Index 0 gives the gallery page. Any other index gives a category page that receives its
         * category as a serializable argument, the shared callback, and this fragment as its retry
         * listener.
         */
        @Override
        public Fragment getItem(int i) {

            if (i == defaultIndex) {
                SelectBgFromGalleryFragment fontFragment = new SelectBgFromGalleryFragment();
                final BackgroundCategoryFragment parentFragment = BackgroundCategoryFragment.this;
                fontFragment.listener = parentFragment.galleryCallback;
                return fontFragment;

            } else {
                final BackgroundCategoryFragment parentFragment = BackgroundCategoryFragment.this;
                BackgroundImageFragment fm = new BackgroundImageFragment();

                Bundle bundle = new Bundle();
                ThemeCategoryModel categoryModel = categories.get(i);
                LogUtil.logDebug("themeCategoryModel", "themeCategoryModel Ins -> " + categoryModel.getId());
                bundle.putSerializable("THEME_CATEGORY", categoryModel);
                fm.setArguments(bundle);
                fm.galleryCallback = parentFragment.galleryCallback;
                fm.listener = parentFragment;
                return fm;
            }
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        // Recreate every page when the data set changes
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }


}
