/*
 * Shows one category's quote frames in a two-column grid. It prefers a per-category cache and
 * refreshes that cache from the network when it is missing or at least three hours old.
 * onCreateView binds the views and calls loadFrames, which either renders the cache through
 * showCachedFrames or goes through fetchFrames. A successful fetch stores the response and its
 * load time, then renders by reading the cache back rather than the response. No network, a
 * non-successful response and a transport failure all end in showCachedFrames, which shows the
 * no-internet view when no cached list can be parsed.
 */
package com.dorreto.Fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import com.axion.textonphotoimage.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dorreto.model.FrameCategory;
import com.dorreto.model.FrameChildCategoryModel;
import com.dorreto.retrofit.FrameApi;

import app.util.FileUtils;
import app.gallery.QuotesAdapter;
import ui.listener.AdSpanSizeLookup;
import ui.listener.AllQuotesClickListener;
import app.network.RetrofitClient;
import app.util2.AppUtils;
import app.util2.GridSpacingDecoration;
import app.util2.PrefsManager;
import app.util2.ThemeCacheHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllQuotesFragment extends Fragment {
    public View rootView;
    public Activity activity;
    public RecyclerView recyclerView;
    public static final int DEFAULT_INDEX = 0;
    public String categoryName;
    public int categoryId;
    /**
     * The list the adapter displays. showCachedFrames replaces it with a new list that holds the
     * frames plus ad placeholders.
     */
    public ArrayList<FrameChildCategoryModel> frameList;
    public ArrayList<FrameChildCategoryModel> frameListCopy;
    public PrefsManager prefs;
    public Context context;
    public View progressView;
    public View noInternetView;
    public Button retryButton;

    /**
     * With this constructor categoryName stays null and categoryId stays 0, so the cache key and
     * the request use those values.
     */
    public AllQuotesFragment() { }

    /**
     * The name keys both the cache entry and the load-time preference, while the id is what the
     * API request sends.
     */
    public AllQuotesFragment(FrameCategory frameCategory) {
        this.categoryName = frameCategory.Cat_Name;
        this.categoryId = frameCategory.Id;
    }

    public final void loadFrames() {

        // The progress view stays up until showCachedFrames hides it, whichever branch is taken.
        if (progressView.getVisibility() != View.VISIBLE) {
            progressView.setVisibility(View.VISIBLE);
        }

        String cachedCategory = ThemeCacheHelper.getCachedData(context, categoryName, "quotesOnPhoto");
        if (cachedCategory != null) {
            long mStartLoadTime = System.currentTimeMillis();
            String lastLoadTimeKey = "pref_last_load_quotes_" + categoryName;
            // This default applies when the category has never been fetched; Long.parseLong below
            // throws NumberFormatException if a stored value is not numeric.
            String lastLoadTime = prefs.getString(lastLoadTimeKey, "1570007491990");

            long diff = mStartLoadTime - Long.parseLong(lastLoadTime);
            // toHours truncates: a diff of 10,800,000 ms is 3 hours and triggers a fetch, while
            // 10,799,999 ms is 2 hours and shows the cache.
            long hours = TimeUnit.MILLISECONDS.toHours(diff);
            if (hours >= 3) {
                fetchFrames();
            } else {
                showCachedFrames();
            }

        } else {
            fetchFrames();
        }
    }

    public final void showCachedFrames() {

        // The cache is read again here instead of reusing loadFrames' read, so the method also
        // works after fetchFrames has just rewritten the entry.
        String cachedCategory = ThemeCacheHelper.getCachedData(context, categoryName, "quotesOnPhoto");
        ArrayList<FrameChildCategoryModel> categories = new ArrayList<>();

        ArrayList<FrameChildCategoryModel> cachedFrames = FileUtils.parseFrameList(cachedCategory);

        // Both the raw entry and the parsed list must be non-null to render; otherwise the else
        // branch shows the no-internet view.
        if (cachedCategory != null && cachedFrames != null) {
            frameList.addAll(cachedFrames);
            // Reversing shows the parsed list back to front.
            Collections.reverse(frameList);

            frameListCopy.addAll(cachedFrames);
            Collections.reverse(frameListCopy);

            // insert a native ad placeholder before every fourth frame
            for (int i = 0; i < frameList.size(); i++) {
                FrameChildCategoryModel category = frameList.get(i);
                // For frames F0..F9 an ad goes before F4 and F8, giving 12 items: F0-F3, ad,
                // F4-F7, ad, F8, F9.
                if (i != 0 && i % 4 == 0) {
                    FrameChildCategoryModel ad = new FrameChildCategoryModel();
                    ad.setNative(true);
                    ad.setImg_name("");
                    categories.add(ad);
                }
                categories.add(category);
            }

            frameList.clear();
            // The new list holds the same frame objects plus the ads, and it is the one handed to
            // the adapter below.
            frameList = categories;

            if (progressView.getVisibility() == View.VISIBLE) {
                progressView.setVisibility(View.GONE);
            }

            RecyclerView.LayoutManager mLayoutManager;
            QuotesAdapter mAdapter;
            mLayoutManager = new GridLayoutManager(getActivity(), 2);
            mAdapter = new QuotesAdapter(getActivity(), frameList, this);
            recyclerView.addItemDecoration(new GridSpacingDecoration(2, 10, true));
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setAdapter(mAdapter);

            GridLayoutManager gridLayoutManager = (GridLayoutManager) mLayoutManager;
            // Span sizes per position come from AdSpanSizeLookup, which is given both this
            // fragment and the adapter.
            gridLayoutManager.setSpanSizeLookup(new AdSpanSizeLookup(this, mAdapter));
        } else {
            // With nothing cached or parseable, the retry button in the no-internet view is the
            // way back to loadFrames.
            if (progressView.getVisibility() == View.VISIBLE) {
                progressView.setVisibility(View.GONE);
            }
            if (noInternetView.getVisibility() != View.VISIBLE) {
                noInternetView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_love_text, container, false);

        activity = getActivity();
        recyclerView = rootView.findViewById(R.id.rvImages);
        progressView = rootView.findViewById(R.id.progressBarView);
        noInternetView = rootView.findViewById(R.id.noInternetView);
        retryButton = noInternetView.findViewById(R.id.btnRetry);

        // prefs and both lists must exist before loadFrames runs, because loadFrames reads prefs
        // and showCachedFrames appends to the lists.
        prefs =  PrefsManager.getInstance(context);
        frameList = new ArrayList<>();
        frameListCopy = new ArrayList<>();

        retryButton.setOnClickListener(new AllQuotesClickListener(this));

        loadFrames();

        return rootView;
    }

    public final void fetchFrames() {

        // Offline, the cache is shown as is, however old it is.
        if (!AppUtils.isNetworkAvailable(activity)) {
            showCachedFrames();
            return;
        }

        FrameApi api = RetrofitClient.getRetrofit().create(FrameApi.class);
        // The category id goes to the API as a string, along with the fixed argument "1".
        Call<JsonObject> call = api.getSubFrameList(String.valueOf(categoryId), "1");
        call.enqueue(new Callback<JsonObject>() {

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JSONObject jitem = null;
                    try {
                        // Gson serialises the body so it can be re-parsed as an org.json object,
                        // which is the type ThemeCacheHelper.cacheCategory accepts.
                        jitem = new JSONObject(new Gson().toJson(response.body()));
                        // The time is stored with the cache; what was cached is shown, or the
                        // no-internet view when nothing could be cached.
                        String mStartLoadTime = String.valueOf(System.currentTimeMillis());
                        String lastLoadTimeKey = "pref_last_load_quotes_" + categoryName;
                        // This is the value loadFrames compares against for the three-hour check.
                        prefs.putString(lastLoadTimeKey, mStartLoadTime);
                        ThemeCacheHelper.cacheCategory(activity, jitem, categoryName);
                        showCachedFrames();

                    } catch (JSONException e) {
                        // On this path the progress view stays visible, and neither the grid nor
                        // the no-internet view is updated.
                        e.printStackTrace();
                    }

                } else {
                    showCachedFrames();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Transport failures fall back to whatever is already cached.
                showCachedFrames();
            }
        });
    }
}
