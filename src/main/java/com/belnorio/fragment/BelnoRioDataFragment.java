/*
 * Shows one category's drip themes in a horizontal list, filled from a per-category cache that is
 * refetched over the network when it is missing or at least three hours old. onCreateView reads
 * CAT_ID and CAT_NAME from the arguments and shows the progress view, and onResume calls loadData
 * only while themes is empty. loadData chooses between cache and network. fetchFromNetwork saves a
 * successful response and a load timestamp, then calls loadData again so the now-fresh cache is
 * displayed. Every other outcome ends in showCategoryData, which shows the list or the no-internet
 * view.
 */
package com.belnorio.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.axion.textonphotoimage.R;
import com.google.gson.JsonObject;
import com.dorreto.model.ThemeByCategoryModel;
import com.dorreto.retrofit.FrameApi;

import app.util.FileUtils;
import app.util2.AppUtils;
import app.util2.PrefsManager;
import app.util2.StartOffsetDecoration;
import app.util2.ThemeCacheHelper;
import app.drip.HorizontalDripAdapter;
import ui.drip.listeners.BelnoRioClickListener;
import app.network.RetrofitClient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BelnoRioDataFragment extends Fragment {

    public Activity activity;
    public int catId;
    public String catName;
    /**
     * Only values of 7 or more turn on the argument logging in onCreateView; this class never
     * assigns it.
     */
    public int debugLevel;
    /**
     * Created empty in onCreateView. Its size decides in onResume whether loading runs, and
     * showCategoryData refills it in place and hands it to the adapter.
     */
    public List<ThemeByCategoryModel> themes;
    public static final int DEFAULT_INDEX = 0;
    public PrefsManager prefsManager;
    public View progressView,noInternetView;
    public RecyclerView recyclerView;
    public Button retryButton;

    public BelnoRioDataFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_drip_art_data, container, false);
        recyclerView = v.findViewById(R.id.rcBelnoRioData);
        progressView = v.findViewById(R.id.progressBarView);
        noInternetView = v.findViewById(R.id.noInternetView);
        // The retry button lives inside the no-internet view, so it is looked up there; its
        // listener is given this fragment.
        retryButton = noInternetView.findViewById(R.id.btnRetry);
        activity = getActivity();
        themes = new ArrayList<>();
        prefsManager = PrefsManager.getInstance(activity);
        retryButton.setOnClickListener(new BelnoRioClickListener(this));

        // Without arguments catId stays 0 and catName stays null, and catName then still goes into
        // the cache lookup and the timestamp key.
        Bundle bundle = getArguments();
        if(bundle != null){
            catId = bundle.getInt("CAT_ID");
            catName = bundle.getString("CAT_NAME");
            if (debugLevel >= 7){
                Log.d("dripCatName", "CatName -> "+catName);
                Log.d("dripCatName", "catId -> "+catId);
            }
        }

        if(progressView.getVisibility() != View.VISIBLE){
            progressView.setVisibility(View.VISIBLE);
        }
        return v;
    }


    @Override
    public void onResume() {
        super.onResume();
        // DEFAULT_INDEX is 0, so a list holding at least one theme counts as loaded, and coming
        // back to the fragment neither reloads nor refetches.
        if(themes != null && themes.size()>DEFAULT_INDEX){
            Log.d("checkFragmentDataLoad","FragmentAlready Loaded -> "+catName);
        }else{
            if(progressView.getVisibility() != View.VISIBLE){
                progressView.setVisibility(View.VISIBLE);
            }
            loadData();
        }
    }

    public final void loadData() {
        // Only the presence of cached text is tested here; its content is parsed later in
        // showCategoryData.
        boolean cachedData = ThemeCacheHelper.getCachedData(activity, catName, "dripCategoryData") != null;
        if (cachedData) {
            long current = System.currentTimeMillis();
            // The timestamp is stored as a string per catName; if none is stored, the fixed
            // default string is parsed instead.
            long store = Long.parseLong(prefsManager.getString("last_load_drip_cat_" + catName, "1570007491990"));
            long different = current - store;
            // toHours truncates, so an age of 2 h 59 min gives 2 and the cache is reused, while 3
            // h 0 min gives 3 and a refetch. A negative difference, from a clock set back, also
            // counts as fresh.
            long hours = TimeUnit.MILLISECONDS.toHours(different);
            // Cached data is reused for up to three hours
            if (hours < 3) {
                showCategoryData();
            } else {
                fetchFromNetwork();
            }
        } else {
            fetchFromNetwork();
        }
    }

    public final void fetchFromNetwork() {
        boolean networkAvailable = AppUtils.isNetworkAvailable(activity);

        if (networkAvailable) {
            // enqueue returns at once; the outcome arrives later in exactly one of the two
            // callbacks below.
            FrameApi myApi = RetrofitClient.getRetrofit().create(FrameApi.class);
            int appId = AppUtils.dripAppId;
            Call<JsonObject> result = myApi.getBelnoRioAllThumb(appId, catId);
            result.enqueue(new Callback<JsonObject>() {

                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        if (response.isSuccessful() && response.body() != null) {
                            //Save data file to cache and call loadData func.
                            String responseString = response.body().toString();
                            Log.d("responseString", "Drip Res -> " + responseString);
                            ThemeCacheHelper.saveCachedData(activity, responseString, catName, "dripCategoryData");
                            long millis = System.currentTimeMillis();
                            // The timestamp is written after the cache, so the loadData call below
                            // finds the cache present and under three hours old and goes straight
                            // to showCategoryData instead of fetching again.
                            prefsManager.putString("last_load_drip_cat_" + catName, String.valueOf(millis));
                            loadData();
                        } else {
                            // An unsuccessful status or an empty body falls back to whatever older
                            // cache exists.
                            showCategoryData();
                        }
                    } catch (Exception e) {
                        // An exception here shows whatever is cached, or the no-internet view.
                        e.printStackTrace();
                        showCategoryData();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    showCategoryData();
                }
            });
        } else {
            showCategoryData();
        }
    }

    /**
     * Each call replaces the themes and adds the item decoration once, so repeated calls neither
     * duplicate items nor stack the start offset.
     */
    public final void showCategoryData() {
        String data = ThemeCacheHelper.getCachedData(activity, catName, "dripCategoryData");
        if (data != null) {
            // If parsing returns null, themes keeps its previous contents and the list is still
            // rebuilt from them.
            List<ThemeByCategoryModel> filterData = FileUtils.parseThemes(data, catName, "drip");
            if (filterData != null) {
                themes.clear();
                themes.addAll(filterData);
            }
            if (progressView.getVisibility() == View.VISIBLE) {
                progressView.setVisibility(View.GONE);
            }
            // A new layout manager and adapter are set on each call, so the list is rebuilt from
            // scratch whenever this method runs.
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new StartOffsetDecoration(6));
            }
            HorizontalDripAdapter adapter = new HorizontalDripAdapter(activity, themes);
            recyclerView.setAdapter(adapter);
        } else {
            // With nothing cached, the progress view is swapped for the no-internet view, whose
            // retry button was bound in onCreateView.
            if (progressView.getVisibility() == View.VISIBLE) {
                progressView.setVisibility(View.GONE);
            }
            if (noInternetView.getVisibility() != View.VISIBLE) {
                noInternetView.setVisibility(View.VISIBLE);
            }
        }
    }

}
