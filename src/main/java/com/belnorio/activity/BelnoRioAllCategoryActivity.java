/*
 * Fetches the drip template categories, then builds one tab per category over a ViewPager whose
 * pages are DripCategoryDataFragment grids. The fetch and the tab builder are static, so
 * DripEffectActivity reuses them with its own page type and callbacks. The running instance is
 * published in MyApplication.belnoRioAllCategoryActivity and cleared on destroy. A failed or
 * offline fetch shows the retry layout.
 */
package com.belnorio.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.axion.textonphotoimage.R;
import com.belnorio.fragment.DripCategoryDataFragment;
import com.dorreto.Activity.MyApplication;
import com.dorreto.model.ThemeCategoryModel;
import com.dorreto.retrofit.FrameApi;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import app.belnorio.listeners.CategoryBackClickListener;
import app.belnorio.listeners.CategoryRetryClickListener;
import app.belnorio.listeners.CategoryTabSelectedListener;
import app.network.RetrofitClient;
import app.util.FileUtils;
import app.util2.AppUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Drip Art's template categories (Application_Id AppUtils.dripAppId) as tabs, each a
 * DripCategoryDataFragment grid of that category's templates.
 */
public class BelnoRioAllCategoryActivity extends AppCompatActivity {
    /**
     * The adapter built in showCategoryTabs keeps the list it was given, so reassigning this field
     * alone does not change the tabs. loadCategories rebuilds them each time.
     */
    public List<ThemeCategoryModel> categoryList = new ArrayList<>();
    public View retryLayout;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public FragmentStatePagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_belno_rio_all_category);
        MyApplication.belnoRioAllCategoryActivity = this;
        retryLayout = findViewById(R.id.noInternetView);
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);
        findViewById(R.id.ivBack).setOnClickListener(new CategoryBackClickListener(this));
        findViewById(R.id.btnRetry).setOnClickListener(new CategoryRetryClickListener(this));
        tabLayout.addOnTabSelectedListener(new CategoryTabSelectedListener(this));
        loadCategories();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only while it still points at this instance, so destroying
        // an older instance does not wipe out a newer one.
        if (MyApplication.belnoRioAllCategoryActivity == this) {
            MyApplication.belnoRioAllCategoryActivity = null;
        }
    }

    public void loadCategories() {
        // On success the list replaces categoryList and the tabs are rebuilt. On failure only the
        // retry layout is made visible.
        fetchCategories(this, list -> {
            categoryList = list;
            showCategories();
        }, () -> retryLayout.setVisibility(View.VISIBLE));
    }

    /** The drip template categories from the content server, or onFailed without network. */
    public static void fetchCategories(Activity activity, Consumer<List<ThemeCategoryModel>> onLoaded, Runnable onFailed) {
        // Checked first, so an offline device fails at once without starting a request.
        if (!AppUtils.isNetworkAvailable(activity)) {
            onFailed.run();
            return;
        }
        // On Android, Retrofit's enqueue runs the call in the background and delivers the
        // callbacks on the main thread, so the callers may touch views in them.
        RetrofitClient.getRetrofit().create(FrameApi.class).getAllThemeCategory(AppUtils.dripAppId).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // An HTTP error or an empty body counts as failure, the same as onFailure below.
                if (!response.isSuccessful() || response.body() == null) {
                    onFailed.run();
                    return;
                }
                // The Gson body is turned back into a string for the org.json parser; "drip" picks
                // the folders each category records.
                onLoaded.accept(FileUtils.parseThemeCategories(activity, response.body().toString(), "drip"));
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                onFailed.run();
            }
        });
    }

    public void showCategories() {
        pagerAdapter = showCategoryTabs(this, viewPager, tabLayout, categoryList, DripCategoryDataFragment::new);
    }

    /**
     * One tab per category over the pager, each page made by newPage with the category's CAT_ID and
     * CAT_NAME; the drip effect screen shows its template strip the same way.
     */
    public static FragmentStatePagerAdapter showCategoryTabs(AppCompatActivity activity, ViewPager viewPager, TabLayout tabLayout,
            List<ThemeCategoryModel> categories, Supplier<Fragment> newPage) {
        // With this behavior only the visible page reaches the resumed state; the other pages stay
        // started.
        FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(activity.getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return categories.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                Bundle args = new Bundle();
                // The Id must parse as an int: "12" gives CAT_ID 12, while "" throws
                // NumberFormatException when the page is created.
                args.putInt("CAT_ID", Integer.parseInt(categories.get(position).getId()));
                args.putString("CAT_NAME", categories.get(position).getCat_Name());
                Fragment fragment = newPage.get();
                fragment.setArguments(args);
                return fragment;
            }
        };
        viewPager.setAdapter(adapter);
        // Keeps every page alive while swiping. The floor of 1 covers an empty list, so 0
        // categories still passes 1.
        viewPager.setOffscreenPageLimit(Math.max(1, categories.size()));
        tabLayout.setupWithViewPager(viewPager);
        // setupWithViewPager made one tab per adapter page, so tab i matches category i. Each
        // tab's default title is replaced by a custom view showing the category name.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            View tabView = LayoutInflater.from(activity).inflate(R.layout.custom_tab_view, null);
            ((TextView) tabView.findViewById(R.id.tvTabTitle)).setText(categories.get(i).getCat_Name());
            tabLayout.getTabAt(i).setCustomView(tabView);
        }
        return adapter;
    }

    /** The live page of category i, or null while it is not created. */
    public Fragment getFragmentAt(int position) {
        // Returns the fragment the adapter already holds for that position, when it has one.
        return (Fragment) pagerAdapter.instantiateItem(viewPager, position);
    }
}
