/*
 * Shows one category's drip themes in a two-column grid, with native placeholder items placed
 * between them, under the same three-hour cache rule as the horizontal list. onCreateView reads
 * CAT_ID and CAT_NAME and binds the retry button. onResume either retries once the no-internet
 * view is showing and the network is back, or runs checkCacheAndLoad while themes is empty.
 * checkCacheAndLoad chooses cache or network. loadData fetches, stores the response and timestamp,
 * and re-runs checkCacheAndLoad. showCachedData builds the grid or shows the no-internet view.
 */
package com.belnorio.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.axion.textonphotoimage.R;
import com.google.gson.JsonObject;
import com.dorreto.model.ThemeByCategoryModel;
import com.dorreto.retrofit.FrameApi;

import app.network.RetrofitClient;
import app.util2.AppUtils;
import app.util2.GridSpacingDecoration;
import app.util2.PrefsManager;
import app.util2.ThemeCacheHelper;
import app.drip.DripTemplateAdapter;
import ui.drip.listeners.DripCategoryClickListener;
import ui.drip.listeners.DripCategorySpanLookup;
import app.util.FileUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Two-column grid of drip themes for one category. It uses the same cache name and the same
 * timestamp key as BelnoRioDataFragment, so both fragments share freshness for a catName.
 */
public class DripCategoryDataFragment extends Fragment {

    public RecyclerView recyclerView;
    /**
     * After showCachedData runs this holds the parsed themes plus placeholders; that method
     * replaces the reference with a new list, and the adapter it builds receives that same list.
     */
    public List<ThemeByCategoryModel> themes;
    public int catId;
    public String catName;
    /**
     * Only values of 7 or more turn on the argument logging in onCreateView; this class never
     * assigns it.
     */
    public int debugLevel;
    public static final int DEFAULT_INDEX = 0;
    public Activity activity;
    public View progressBarView,noInternetView;
    public Button retryButton;
    public PrefsManager prefsManager;
    /**
     * Replaced on every showCachedData call and kept in a field, so code that holds this fragment
     * can reach the adapter currently set on the grid.
     */
    public DripTemplateAdapter templateAdapter;

    public DripCategoryDataFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_drip_category_data, container, false);
        Log.d("createFragment","Create Fragment With Init");
        recyclerView = v.findViewById(R.id.rvDripCatData);
        progressBarView = v.findViewById(R.id.progressBarView);
        noInternetView = v.findViewById(R.id.noInternetView);
        retryButton = noInternetView.findViewById(R.id.btnRetry);
        activity = getActivity();
        prefsManager = PrefsManager.getInstance(activity);
        themes = new ArrayList<>();

        Bundle bundle = getArguments();
        if(bundle != null){
            catId = bundle.getInt("CAT_ID");
            catName = bundle.getString("CAT_NAME");
            if (debugLevel >= 7){
                Log.d("dripCatName", "CatName -> "+catName);
                Log.d("dripCatName", "catId -> "+catId);
            }
        }
        // The listener is given this fragment, so a retry can call back into its loading methods.
        retryButton.setOnClickListener(new DripCategoryClickListener(this));
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("fragmentVisibleToUser","oNResume CatName -> "+catName);
        // A visible no-internet view means an earlier load ended without data. With the network
        // back, the view is hidden and loadData fetches directly, skipping the cache check.
        // Without network nothing changes and the error view stays.
        if (noInternetView.getVisibility() == View.VISIBLE){
            if (AppUtils.isNetworkAvailable(activity)){
                Log.d("loadDripData","onResume");
                noInternetView.setVisibility(View.GONE);
                loadData();
            }
        }else{
            // Otherwise, any entry at all, whether a theme or a placeholder, means the grid is
            // already filled and nothing is loaded.
            if(themes != null && themes.size()> DEFAULT_INDEX){
                Log.d("checkFragmentDataLoad","FragmentAlready Loaded -> "+catName);
            }else{
                checkCacheAndLoad();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d("fragmentVisibleToUser","Attach -> "+catName);
    }

    /**
     * Only logs; this override does not call the superclass method.
     */
    @Override
    public void onAttachFragment(Fragment childFragment) {
        Log.d("fragmentVisibleToUser","onAttachFragment -> "+catName);
    }

    public final void checkCacheAndLoad() {
        boolean cachedData = ThemeCacheHelper.getCachedData(activity, catName, "dripCategoryData") != null;
        if (cachedData) {
            long current = System.currentTimeMillis();
            // Same per-catName timestamp key as the fetch writes below; if none is stored, the
            // fixed default string is parsed instead.
            long store = Long.parseLong(prefsManager.getString("last_load_drip_cat_" + catName, "1570007491990"));
            long different = current - store;
            // toHours truncates: an age of 2 h 59 min gives 2 and the cache is shown, while 3 h 0
            // min gives 3 and a refetch.
            long hours = TimeUnit.MILLISECONDS.toHours(different);
            // Cached data is reused for up to three hours
            if (hours < 3) {
                showCachedData();
            } else {
                loadData();
            }
        } else {
            loadData();
        }
    }

    public final void loadData() {
        boolean networkAvailable = AppUtils.isNetworkAvailable(activity);
        if (networkAvailable) {
            // Progress is shown only when a request is actually sent; with no network the method
            // goes straight to showCachedData.
            if (progressBarView.getVisibility() != View.VISIBLE) {
                progressBarView.setVisibility(View.VISIBLE);
            }
            FrameApi myApi = RetrofitClient.getRetrofit().create(FrameApi.class);
            int appId = AppUtils.dripAppId;
            Call<JsonObject> result = myApi.getBelnoRioAllThumb(appId, catId);
            result.enqueue(new Callback<JsonObject>() {

                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // Progress is hidden before the response is examined, so it is gone whether
                    // the body is used, rejected or an exception is caught.
                    hideProgress();
                    try {
                        if (response.isSuccessful() && response.body() != null) {
                            //Save data file to cache and call loadData func.
                            String responseString = response.body().toString();
                            Log.d("responseString","Drip Res -> "+responseString);
                            ThemeCacheHelper.saveCachedData(activity, responseString, catName, "dripCategoryData");
                            long millis = System.currentTimeMillis();
                            prefsManager.putString("last_load_drip_cat_"+catName,String.valueOf(millis));
                            // The timestamp was just written, so checkCacheAndLoad sees a fresh
                            // cache and calls showCachedData rather than fetching again.
                            checkCacheAndLoad();
                        } else {
                            showCachedData();
                        }
                    } catch (Exception e) {
                        // An exception here is only printed; the grid and the error view stay as
                        // they were.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // On failure any cached data is shown, or the error view.
                    showCachedData();
                }
            });

        } else {
            showCachedData();
        }
    }

    public final void hideProgress() {
        if (progressBarView.getVisibility() == View.VISIBLE) {
            progressBarView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the display list from parsed themes, inserting native placeholders. Repeated calls
     * start again from the parsed themes, and the grid decoration is added once.
     */
    public final void showCachedData() {
        String data = ThemeCacheHelper.getCachedData(activity, catName, "dripCategoryData");
        if (data != null) {
            // filterList starts empty and becomes themes. If parsing returns null it stays empty,
            // and the grid is set with no items.
            List<ThemeByCategoryModel> filterList = new ArrayList<>();
            List<ThemeByCategoryModel> filterData = FileUtils.parseThemes(data, catName,"drip");
            if (filterData != null){
                themes.clear();
                themes.addAll(filterData);
                // A native placeholder item is inserted before every fourth theme
                for(int i = 0; i< themes.size();i++){
                    // A placeholder goes in front of the theme at each index 4, 8, 12 and so on,
                    // so a group of four themes comes before each one. With 9 themes the list
                    // reads themes 0 to 3, placeholder, themes 4 to 7, placeholder, theme 8,
                    // giving 11 items.
                    if((i!=0) && (i% 4 ==0)){
                        // Every field is set to zero, false or empty, so setNative(true) is the
                        // only value that marks this item.
                        ThemeByCategoryModel model = new ThemeByCategoryModel();
                        model.setNative(true);
                        model.setApplication_Id(0);
                        model.setBundle_size(0L);
                        model.setCat_Id(0);
                        model.setCreatedAt("");
                        model.setDownloadProgress(0);
                        model.setDownloadRunning(false);
                        model.setCreatedBy(0);
                        model.setId(0);
                        model.setIs_Preimum(0);
                        model.setNewRealise(false);
                        model.setNoOfImages(0);
                        model.setOfflineAvail(false);
                        model.setTheme_Bundle("");
                        model.setTheme_Name("");
                        model.setThumnail_Big("");
                        model.setThumnail_Small("");
                        model.setUnzipDownloadPath("");
                        model.setUpdatedAt("");
                        model.setZipDownloadPath("");
                        model.setmAssetFileName("");
                        filterList.add(model);
                    }
                    filterList.add(themes.get(i));
                }
            }
            // This empties the old list object, the one any earlier adapter was given, before
            // themes switches to filterList.
            themes.clear();
            themes = filterList;
            hideProgress();

            // The span count of 2 matches the column count given to GridSpacingDecoration below.
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new GridSpacingDecoration(2, 10, true));
            }
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            templateAdapter = new DripTemplateAdapter(activity, themes, "All List");
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(templateAdapter);
            // The span lookup reads this fragment's templateAdapter, so ad rows fill both
            // columns.
            layoutManager.setSpanSizeLookup(new DripCategorySpanLookup(this));
        } else {
            hideProgress();
            // Leaving the no-internet view visible is what lets onResume retry once the network
            // returns.
            noInternetView.setVisibility(View.VISIBLE);
        }
    }

}
