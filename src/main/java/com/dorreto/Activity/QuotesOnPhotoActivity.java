/*
 * Asks the content server through Retrofit for the quote categories, copies each entry's id and
 * name into the shared categories list, and then sets a pager adapter. In that adapter, page 0 is
 * the background tab and each later page is a category. Every failure (no network, an unsuccessful
 * or empty response, or a failed call) does one thing: it makes the no-internet view visible. The
 * retry button is wired to QuotesInfoClickListener, and openQuotesInfo is public so it can run
 * again.
 */
package com.dorreto.Activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.axion.textonphotoimage.R;
import com.dorreto.Fragment.AllQuotesFragment;
import com.dorreto.Fragment.TextOnBackgroundFragment;
import com.dorreto.model.FrameCategory;
import com.dorreto.retrofit.FrameApi;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import app.listeners.QuotesBackListener;
import app.listeners.QuotesInfoClickListener;
import app.network.RetrofitClient;
import app.util2.AppUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Quotes: a tab of backgrounds to write on, then a tab per quote category from the content
 * server, each an AllQuotesFragment grid. Without network the info view offers a retry.
 */
public class QuotesOnPhotoActivity extends AppCompatActivity {
    public View infoView;
    /**
     * The adapter reads this list at position minus one, so entry 0 here is page 1.
     */
    public final List<FrameCategory> categories = new ArrayList<>();
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotes_on_photo);
        infoView = findViewById(R.id.noInternetView);
        viewPager = findViewById(R.id.viewPager);
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
        findViewById(R.id.ivBack).setOnClickListener(new QuotesBackListener(this));
        findViewById(R.id.btnRetry).setOnClickListener(new QuotesInfoClickListener(this));
        openQuotesInfo();
    }

    /** Loads the quote categories (Application_Id AppUtils.quotesAppId) and shows their tabs. */
    public void openQuotesInfo() {
        // With no network, no request is sent at all.
        if (!AppUtils.isNetworkAvailable(this)) {
            infoView.setVisibility(View.VISIBLE);
            return;
        }
        // On Android, Retrofit delivers onResponse and onFailure on the main thread, so both
        // callbacks change views directly.
        RetrofitClient.getRetrofit().create(FrameApi.class).getFrameAllCategoryName(AppUtils.quotesAppId).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    infoView.setVisibility(View.VISIBLE);
                    return;
                }
                // The list is cleared first, so a repeated successful load replaces the earlier
                // categories instead of appending duplicates.
                categories.clear();
                JsonArray data = response.body().getAsJsonArray("data");
                // Each entry is expected to be an object with an integer FrameCategory_Id and a
                // string Category_Name.
                for (JsonElement element : data) {
                    FrameCategory category = new FrameCategory();
                    category.setId(element.getAsJsonObject().get("FrameCategory_Id").getAsInt());
                    category.setCat_Name(element.getAsJsonObject().get("Category_Name").getAsString());
                    categories.add(category);
                }
                // A new adapter is set on each successful load. It reads the categories list,
                // which is now complete.
                viewPager.setAdapter(new QuotesPagerAdapter());
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                infoView.setVisibility(View.VISIBLE);
            }
        });
    }

    public class QuotesPagerAdapter extends FragmentStatePagerAdapter {
        QuotesPagerAdapter() {
            super(getSupportFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            // The extra page is the background tab. With no categories there is still one page.
            return categories.size() + 1;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // For example, position 3 shows categories.get(2). Each call builds a new fragment,
            // and the pager adapter keeps and restores its state.
            return position == 0 ? new TextOnBackgroundFragment() : new AllQuotesFragment(categories.get(position - 1));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles use the same mapping as getItem: the background title first, then the
            // category names.
            return position == 0 ? getString(R.string.text_on_background) : categories.get(position - 1).getCat_Name();
        }
    }
}
