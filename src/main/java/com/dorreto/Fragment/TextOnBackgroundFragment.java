/*
 * Shows a two-column grid of frame categories that is read from a locally cached JSON array and
 * refreshed from the network when the cache is at least three hours old. onAttach stores the
 * context, then onCreateView looks up the views and calls loadCategories, which either goes
 * straight to populateFromCache or calls fetchFrameList. On a successful response, fetchFrameList
 * saves a new timestamp, has cacheResponse rewrite the cache, and then calls populateFromCache;
 * its other paths call populateFromCache directly. populateFromCache turns the cache into items,
 * inserts placeholder entries and binds the adapter, or shows the no-internet view when there is
 * no cache.
 */
package com.dorreto.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.axion.textonphotoimage.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dorreto.model.FrameChildCategoryModel;
import com.dorreto.retrofit.FrameApi;

import app.gallery.FrameCategoryAdapter;
import app.network.RetrofitClient;
import app.util2.AppUtils;
import app.util2.PrefsManager;
import app.util2.ThemeCacheHelper;
import ui.listener.TextOnBackgroundClickListener;
import ui.listener.TextOnBackgroundSpanSizeLookup;
import app.util2.GridSpacingDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TextOnBackgroundFragment extends Fragment {

    /**
     * Sent as the string "0", the first argument of getSubFrameList in fetchFrameList.
     */
    public static final int DEFAULT_ZERO = 0;

    public View rootView;

    public Context context;
    public Activity activity;
    public RecyclerView recyclerView;
    public GridLayoutManager layoutManager;
    public FrameCategoryAdapter adapter;

    /**
     * Starts empty in onCreateView; populateFromCache appends parsed items to it and then replaces
     * it with the list that includes placeholders, which the adapter receives.
     */
    public ArrayList<FrameChildCategoryModel> frameList;
    public PrefsManager prefsHelper;

    public View progressView;
    public View noInternetView;
    public Button retryButton;

    /**
     * Runs before onCreateView, so the stored context is ready for PrefsManager and for the cache
     * reads that follow.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The progress and no-internet views found here are used by showProgress, hideProgress and
        // loadCategories, so they must be looked up before loadCategories runs.
        rootView = inflater.inflate(R.layout.fragment_love_text, container, false);
        recyclerView = rootView.findViewById(R.id.rvImages);
        progressView = rootView.findViewById(R.id.progressBarView);
        noInternetView = rootView.findViewById(R.id.noInternetView);
        // The retry button is a child of the no-internet view, so it is found inside that view
        // rather than the root.
        retryButton = noInternetView.findViewById(R.id.btnRetry);

        activity = getActivity();
        frameList = new ArrayList<>();
        prefsHelper = PrefsManager.getInstance(context);

        showProgress();

        retryButton.setOnClickListener(new TextOnBackgroundClickListener(this));

        // Returns before any network result arrives; the request in fetchFrameList completes later
        // through its callback.
        loadCategories();
        return rootView;
    }

    /**
     * Chooses between the cache and the network: if cached data exists and the saved load time is
     * under three whole hours ago, the grid is built from it; with no cache, or an older one,
     * fetchFrameList runs.
     */
    public final void loadCategories() {

        // Hidden here so a retry starts from the progress view alone.
        if (noInternetView.getVisibility() == View.VISIBLE) {
            noInternetView.setVisibility(View.GONE);
        }

        showProgress();

        // The key is the literal text "BG_null"; the same two strings are used in
        // populateFromCache and cacheResponse, so all three must change together.
        String cacheData = ThemeCacheHelper.getCachedData(context, "BG_" + "null", "textOnBGCategoryData");
        if (cacheData != null) {
            String currentTime = String.valueOf(System.currentTimeMillis());
            // Reads the time written by fetchFrameList under the key "nulllast_load_drip_cat";
            // when none is stored, the given default string is parsed instead, and Long.parseLong
            // throws NumberFormatException on a stored value that isn't a number.
            String lastLoadDrip = prefsHelper.preferences.getString("null" + "last_load_drip_cat", "1570007491990");

            Date startTime = new Date(Long.parseLong(lastLoadDrip));
            Date endTime = new Date(Long.parseLong(currentTime));

            // toHours truncates, so the age counts whole hours: a diff of 10,799,999 ms gives 2
            // and uses the cache, while 10,800,000 ms gives 3 and fetches. A saved time later than
            // now makes diff negative, which also passes the check.
            long diff = endTime.getTime() - startTime.getTime();
            long diffHours = TimeUnit.MILLISECONDS.toHours(diff);

            if (diffHours < 3) {
                populateFromCache();
                return;
            } else {
                showProgress();
            }
        }
        // fetch new
        fetchFrameList();
    }

    /**
     * Without a network, or on any error, it falls back to whatever cache exists.
     */
    public final void fetchFrameList() {

        if (AppUtils.isNetworkAvailable(context)) {

            FrameApi service = RetrofitClient.getRetrofit().create(FrameApi.class);

            Call<JsonObject> call = service.getSubFrameList(String.valueOf(DEFAULT_ZERO), "1");

            // enqueue runs the request asynchronously; Retrofit on Android delivers onResponse and
            // onFailure on the main thread, so the views can be touched there.
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        try {

                            // The Gson tree is written back to text and parsed with org.json so
                            // cacheResponse can read it. A null body becomes the text "null",
                            // which JSONObject rejects with a JSONException, sending control to
                            // the catch below.
                            String json = new Gson().toJson(response.body());

                            JSONObject jsonObject = new JSONObject(json);

                            String currentTime = String.valueOf(System.currentTimeMillis());

                            SharedPreferences.Editor editor = prefsHelper.preferences.edit();
                            // The time is saved before cacheResponse runs, so it is updated even
                            // if the "data" array can't be read and the old cache stays in place;
                            // commit writes synchronously.
                            editor.putString("null" + "last_load_drip_cat", currentTime);
                            editor.commit();


                            // Errors inside cacheResponse are caught there. Whatever cache
                            // exists is then shown, or the no-internet view if there is none.
                            cacheResponse(jsonObject);

                            populateFromCache();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            populateFromCache();
                        }
                    } else {
                        populateFromCache();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // A failed request, such as a timeout, shows the existing cache, or the
                    // no-internet view if there is none.
                    populateFromCache();
                }
            });
        } else {
            populateFromCache();
        }
    }

    /**
     * Hides the progress view first, so it ends hidden on both branches. A JSON error drops all
     * parsed items, which leaves an empty grid rather than the no-internet view.
     */
    public final void populateFromCache() {
        hideProgress();

        String cacheData = ThemeCacheHelper.getCachedData(context, "BG_" + "null", "textOnBGCategoryData");

        if (cacheData != null) {

            ArrayList<FrameChildCategoryModel> listChild = new ArrayList<>();

            ArrayList<FrameChildCategoryModel> listFrom = null;

            String sdCardFolder = new File(ThemeCacheHelper.getDownloadDir()).getAbsolutePath();

            try {
                JSONArray jsonArray = new JSONArray(cacheData);
                FrameChildCategoryModel c;
                listFrom = new ArrayList<>();

                // Every element must have all seven keys; getInt or getString on a missing key
                // throws and abandons the whole list.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json_data = jsonArray.getJSONObject(i);

                    c = new FrameChildCategoryModel();

                    c.setChild_Frame_Category_Id(json_data.getInt("Child_Frame_Category_Id"));
                    c.setFrameCategory_Id(json_data.getString("FrameCategory_Id"));
                    c.setStatus(json_data.getString("Status"));
                    c.setImg_name(json_data.getString("Img_name"));
                    c.setThumbnail_img(json_data.getString("thumbnail_img"));
                    c.setImg_full_url(json_data.getString("Img_full_url"));
                    c.setIsHorizontal(json_data.getString("IsHorizontal"));
                    String Img_name_id = json_data.getString("Img_name");
                    // Thumbnails are looked for in the download directory as the image name plus
                    // ".png"; for Img_name "a1" the path ends in "/a1.png".
                    String filePath = sdCardFolder + File.separator + Img_name_id + ".png";
                    c.setmThumbSdcardPath(filePath);

                    listFrom.add(c);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                listFrom = null;
            }

            if (listFrom != null) {
                // Items are appended to whatever frameList already holds, and each is marked
                // available offline only if its png file exists.
                frameList.addAll(listFrom);
                for (int i = 0; i < frameList.size(); i++) {
                    File imgFile = new File(frameList.get(i).getmThumbSdcardPath());
                    if (imgFile.exists()) {
                        frameList.get(i).setAvailableOffline(true);
                    } else
                        frameList.get(i).setAvailableOffline(false);
                }
                // Reversed so the last element of the cached array is shown first.
                Collections.reverse(frameList);

                // Adds a placeholder before the items at positions 4, 8, 12 and so on. With nine
                // items the result is 0,1,2,3,P,4,5,6,7,P,8, eleven entries; with four or fewer,
                // none is added.
                for (int i = 0; i < frameList.size(); i++) {
                    if (i != 0 && i % 4 == 0) {
                        FrameChildCategoryModel placeholder = new FrameChildCategoryModel();
                        // Marked native, with every text field empty, id 0 and offline true, so it
                        // carries no image data of its own.
                        placeholder.setNative(true);
                        placeholder.setApplication_id("");
                        placeholder.setAvailableOffline(true);
                        placeholder.setChild_Frame_Category_Id(0);
                        placeholder.setCreatedAt("");
                        placeholder.setCreatedBy("");
                        placeholder.setDownloadRunning(false);
                        placeholder.setFrameCategory_Id("");
                        placeholder.setImg_ext("");
                        placeholder.setImg_full_url("");
                        placeholder.setImg_name("");
                        placeholder.setIsHorizontal("");
                        placeholder.setThumbnail_img("");
                        placeholder.setmThumbSdcardPath("");
                        placeholder.setPhotoCount("");
                        placeholder.setStatus("");
                        placeholder.setUpdatedAt("");
                        placeholder.setUpdatedBy("");

                        listChild.add(placeholder);
                    }

                    listChild.add(frameList.get(i));
                }
            }
            // Clearing the old list doesn't touch listChild, which from here on is both frameList
            // and the adapter's data.
            frameList.clear();
            frameList = listChild;

            recyclerView.setHasFixedSize(true);
            // Two columns; the span size lookup set below receives this fragment.
            layoutManager = new GridLayoutManager(context, 2);
            recyclerView.addItemDecoration(new GridSpacingDecoration(2, 10, true));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            adapter = new FrameCategoryAdapter(activity, frameList);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            layoutManager.setSpanSizeLookup(new TextOnBackgroundSpanSizeLookup(this));
        } else {
            // Show No Internet / No Data View
            hideProgress();
            // Reached only when no cache has been saved under this key; the progress view is
            // already hidden.
            noInternetView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps just seven fields of each element of the response's "data" array and saves the result
     * as the cache that populateFromCache reads. A missing "data" array, or a missing key in any
     * element, throws before the save, so the previous cache is kept unchanged.
     */
    public void cacheResponse(JSONObject response) {
        try {

            JSONArray arr = response.getJSONArray("data");

            JSONArray jsonArray = new JSONArray();

            for (int i = 0; i < arr.length(); i++) {
                JSONObject jsonObj = arr.getJSONObject(i);
                int Child_Frame_Category_Id = jsonObj.getInt("Child_Frame_Category_Id");
                String FrameCategory_Id = jsonObj.getString("FrameCategory_Id");
                String Status = jsonObj.getString("Status");
                String Img_name = jsonObj.getString("Img_name");
                String thumbnail_img = jsonObj.getString("thumbnail_img");
                String Img_full_url = jsonObj.getString("Img_full_url");
                String IsHorizontal = jsonObj.getString("IsHorizontal");


                JSONObject jsObj = new JSONObject();
                jsObj.put("Child_Frame_Category_Id", Child_Frame_Category_Id);
                jsObj.put("FrameCategory_Id", FrameCategory_Id);
                jsObj.put("Status", Status);
                jsObj.put("Img_name", Img_name);
                jsObj.put("thumbnail_img", thumbnail_img);
                jsObj.put("Img_full_url", Img_full_url);
                jsObj.put("IsHorizontal", IsHorizontal);

                jsonArray.put(jsObj);
            }

            // Saved under the same two strings that loadCategories and populateFromCache read.
            ThemeCacheHelper.saveCachedData(context, jsonArray.toString(), "BG_" + "null", "textOnBGCategoryData");


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void showProgress() {
        // The checks here and in hideProgress skip setting a visibility the view already has.
        if (progressView.getVisibility() != View.VISIBLE) {
            progressView.setVisibility(View.VISIBLE);
        }
    }

    public final void hideProgress() {
        if (progressView.getVisibility() == View.VISIBLE) {
            progressView.setVisibility(View.GONE);
        }
    }

    /**
     * Only defers to the superclass; no reload happens on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
