/*
 * Shows the overlay frames of one category as a horizontal list, taken from a per-category cache
 * or from the server. onCreateView reads the category id and name from the arguments, sets up the
 * views and calls loadFramesCached. That method shows the cache when it was loaded under three
 * hours ago and otherwise calls loadFramesFromNetwork. A successful response is reduced by
 * saveFrames to seven fields per frame and written to the cache, keyed by category name. It is
 * then shown through loadFramesFromCache, the only method that fills the list and sets the
 * adapter.
 */
package com.velleren.fragment.overlay;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import com.axion.textonphotoimage.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dorreto.model.FrameChildCategoryModel;
import com.dorreto.retrofit.FrameApi;

import app.adapter.FrameOverlayAdapter;
import app.network.RetrofitClient;
import app.overlay.listeners.PhotoOverlayClickListener;
import app.util.FileUtils;
import app.util2.AppUtils;
import app.util2.PrefsManager;
import app.util2.ThemeCacheHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhotoOverlayDataFragment extends Fragment {

    /**
     * Static, so one value is shared by every instance. This class only reads it, handing it to
     * each FrameOverlayAdapter it creates.
     */
    public static String defaultTag = "";
    public RecyclerView overlayRecyclerView;
    /**
     * CatId is sent with the request. CatName keys both the cached frames and the stored load
     * time, so two categories with the same name share one cache. Both stay empty when the
     * fragment has no arguments.
     */
    public String CatId = "", CatName = "";
    public Activity mActivity;
    /**
     * Created in onCreateView. loadFramesCached empties it before a reload, and
     * loadFramesFromCache appends to it.
     */
    public List<FrameChildCategoryModel> frameList;
    public View progressBarView, noInternetView;
    public Button btnRetry;
    public PrefsManager prefManager;
    public PhotoOverlayDataFragment() {
    }

    /**
     * Without a network connection, or when the request fails or is refused, this falls back to
     * the cache, or to the no-internet view.
     */
    public final void loadFramesFromNetwork() {
        // Offline, no request is made and the cache is shown directly.
        if (AppUtils.isNetworkAvailable(mActivity)) {
            if (progressBarView.getVisibility() != View.VISIBLE) {
                progressBarView.setVisibility(View.VISIBLE);
            }
            FrameApi frameApi = RetrofitClient.getRetrofit().create(FrameApi.class);
            Call<JsonObject> call = frameApi.getSubFrameList(CatId, "1");
            // The request runs asynchronously. The callbacks below hide the progress view and then
            // show whatever the cache holds.
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (progressBarView.getVisibility() == View.VISIBLE) {
                        progressBarView.setVisibility(View.GONE);
                    }
                    try {
                        if (!response.isSuccessful()) {
                            loadFramesFromCache();
                            return;
                        }
                        // Gson writes the body back to a JSON string so that it can be read with
                        // org.json, which saveFrames expects.
                        String output = new Gson().toJson(response.body());
                        JSONObject jsonRootObject = new JSONObject(output);
                        String newTimeString = String.valueOf(System.currentTimeMillis());
                        SharedPreferences.Editor editor = prefManager.preferences.edit();
                        // Keyed by category name and read by loadFramesCached for the three-hour
                        // check. It is stored before saveFrames runs.
                        editor.putString("pref_last_load_time" + CatName, newTimeString);
                        editor.commit();

                        saveFrames(jsonRootObject);
                        // The cache is shown as the fresh cache path shows it, or the no-internet
                        // view when nothing could be saved.
                        loadFramesFromCache();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (progressBarView.getVisibility() == View.VISIBLE) {
                        progressBarView.setVisibility(View.GONE);
                    }
                    loadFramesFromCache();
                }
            });
        } else {
            loadFramesFromCache();
        }
    }

    /**
     * Chooses between cache and network. With cached data, the age is the current time minus the
     * stored load time, truncated to whole hours. For example, 10,799,999 ms gives 2 hours and
     * shows the cache, while 10,800,000 ms gives 3 and calls loadFramesFromNetwork. With no cached
     * data it calls loadFramesFromNetwork straight away.
     */
    public final void loadFramesCached() {
        String framesJsonData = ThemeCacheHelper.getCachedData("photoOverlay" + CatName);
        Log.i("TagString", "Value of S : " + framesJsonData);
        if (framesJsonData != null) {
            // Clearing here keeps a reload from appending the cached frames to those already in
            // the list.
            if (frameList == null) {
                frameList = new ArrayList<>();
            }
            if (frameList.size() > 0) {
                frameList.clear();
            }
            String newTimeString = String.valueOf(System.currentTimeMillis());
            // When no load time is stored for this name, the fixed fallback string is parsed in
            // its place.
            String lastLoadTimeString = prefManager.preferences.getString("pref_last_load_time" + CatName, "1570007491990");
            Date newTime = new Date(Long.parseLong(newTimeString));
            Date lastLoadTime = new Date(Long.parseLong(lastLoadTimeString));
            long diff = newTime.getTime() - lastLoadTime.getTime();

            long hours = TimeUnit.MILLISECONDS.toHours(diff);
            if (hours >= 3) {
                loadFramesFromNetwork();
            } else {
                loadFramesFromCache();
            }
        } else {
            loadFramesFromNetwork();
        }
    }

    /**
     * Parses the cache and, only when both the raw string and the parsed list are non-null,
     * appends the frames and sets a horizontal layout manager with a new adapter over frameList.
     * Otherwise the no-internet view is made visible. frameList must already exist, which
     * onCreateView ensures.
     */
    public final void loadFramesFromCache() {
        String jsonData = ThemeCacheHelper.getCachedData("photoOverlay" + CatName);
        ArrayList<FrameChildCategoryModel> parsedList = FileUtils.parseFrameChildCategories(jsonData);
        if (jsonData != null && parsedList != null) {
            frameList.addAll(parsedList);
            // Every path that shows the cache shows it in reverse order.
            Collections.reverse(frameList);
            overlayRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
            FrameOverlayAdapter adapter = new FrameOverlayAdapter(mActivity, frameList, defaultTag);
            overlayRecyclerView.setAdapter(adapter);
        } else {
            if (noInternetView.getVisibility() != View.VISIBLE) {
                noInternetView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_photo_overlay_data, container, false);

        // The retry button is looked up inside the no-internet view, so that layout must contain
        // it.
        overlayRecyclerView = view.findViewById(R.id.rvOverlayFrames);
        progressBarView = view.findViewById(R.id.progressBarView);
        noInternetView = view.findViewById(R.id.noInternetView);
        btnRetry = noInternetView.findViewById(R.id.btnRetry);

        // Arguments are read before any load, since the request uses CatId and the cache key uses
        // CatName.
        if (getArguments() != null) {
            CatId = getArguments().getString("CAT_ID");
            CatName = getArguments().getString("CAT_NAME");
        }
        // mActivity and prefManager must be set before loadFramesCached, which uses them for the
        // network check and the stored load time.
        mActivity = getActivity();
        frameList = new ArrayList<>();
        prefManager = PrefsManager.getInstance(mActivity);

        btnRetry.setOnClickListener(new PhotoOverlayClickListener(this));

        // Loading starts only after every view and field above is set. The frames appear either
        // synchronously from the cache or later from the request callbacks.
        loadFramesCached();

        return view;
    }

    /**
     * Copies seven fields of each element of the root's data array into a new array, then
     * overwrites this category's cache with it, so the cache holds a bare array rather than the
     * response object. A missing field, or a Child_Frame_Category_Id that cannot be read as a
     * number, throws JSONException. That exception is caught outside the loop, so nothing is saved
     * for that response. An empty data array saves an empty array.
     */
    public void saveFrames(JSONObject jsonRootObject) {
        try {
            //Get the instance of JSONArray that contains JSONObjects
            JSONArray jsonArray = jsonRootObject.getJSONArray("data");
            JSONArray frameArray = new JSONArray();

            //Iterate the jsonArray and copy the fields of each JSONObject
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                int Child_Frame_Category_Id = jsonObject.getInt("Child_Frame_Category_Id");
                String FrameCategory_Id = jsonObject.getString("FrameCategory_Id");
                String Status = jsonObject.getString("Status");
                String Img_name = jsonObject.getString("Img_name");
                String thumbnail_img = jsonObject.getString("thumbnail_img");
                String Img_full_url = jsonObject.getString("Img_full_url");
                String IsHorizontal = jsonObject.getString("IsHorizontal");

                JSONObject frameJson = new JSONObject();
                frameJson.put("Child_Frame_Category_Id", Child_Frame_Category_Id);
                frameJson.put("FrameCategory_Id", FrameCategory_Id);
                frameJson.put("Status", Status);
                frameJson.put("Img_name", Img_name);
                frameJson.put("thumbnail_img", thumbnail_img);
                frameJson.put("Img_full_url", Img_full_url);
                frameJson.put("IsHorizontal", IsHorizontal);

                frameArray.put(frameJson);
            }
            // Saved under the same key that loadFramesFromCache and loadFramesCached read.
            ThemeCacheHelper.saveCachedData(frameArray.toString(), "photoOverlay" + CatName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only calls the superclass; all setup happens in onCreateView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
