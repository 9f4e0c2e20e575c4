/*
 * Shows a sticker grid from a single cache entry and refreshes it from the API when the entry is
 * missing or at least one hour old. onCreateView binds the views and calls loadStickers.
 * fetchStickers records the load time, rewrites the response into a compact JSON array through
 * cacheStickers under the same key, then calls loadStickers again so rendering always reads from
 * the cache. Offline with a missing or stale cache, the progress bar is hidden and the message
 * layout appears; its retry button goes to StickerClickListener.
 */
package com.dorreto.Fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import com.axion.textonphotoimage.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dorreto.model.FrameChildCategoryModel;
import com.dorreto.retrofit.FrameApi;

import app.gallery.StickerAdapter;
import ui.listener.StickerClickListener;
import app.network.RetrofitClient;
import app.util2.AppUtils;
import app.util2.LogUtil;
import app.util2.PrefsManager;
import app.util2.ThemeCacheHelper;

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

public class StickerFragment extends Fragment {

    public View rootView;
    public RecyclerView recyclerView;
    public LinearLayout messageLayout;
    public Button retryButton;
    public int selectedPosition;

    /**
     * Created lazily in loadStickers and reused across loads; it is the list handed to each new
     * adapter.
     */
    public ArrayList<FrameChildCategoryModel> frames;
    public StickerAdapter adapter;
    public ProgressBar progressBar;
    public PrefsManager prefs;
    public Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_love_text, container, false);

        recyclerView = rootView.findViewById(R.id.rvImages);
        progressBar = rootView.findViewById(R.id.pDialogText);
        messageLayout = rootView.findViewById(R.id.llMsg);
        retryButton = rootView.findViewById(R.id.btnRetry);

        prefs = PrefsManager.getInstance(context);

        retryButton.setOnClickListener(new StickerClickListener(this));

        // This initial two-column grid is replaced by a three-column one once stickers are
        // rendered.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));


        loadStickers();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void loadStickers() {

        // The fixed key pair under which cacheStickers saves, so load and save must use the same
        // two strings.
        String cachedCategory = ThemeCacheHelper.getCachedData(context, "StickerFragment_null", "data");

        // Each attempt starts with the retry message hidden; only the offline and failure paths
        // show it again.
        messageLayout.setVisibility(View.INVISIBLE);

        if (cachedCategory != null) {

            if (frames == null) {
                frames = new ArrayList<>();
            }

            if (frames.size() > 0) {
                // Clearing lets a reload after a fetch refill the list without duplicating
                // entries.
                frames.clear();
            }
            long mStartLoadTime = System.currentTimeMillis();
            // Uses the default string when no fetch was ever stored; a non-numeric stored value
            // would make Long.parseLong throw.
            String lastLoadTime = prefs.preferences.getString("pref_last_load_time", "1570007491990");
            Date d2 = new Date(Long.parseLong(lastLoadTime));

            String sCurrTime = String.valueOf(mStartLoadTime);
            Date d1 = new Date(Long.parseLong(sCurrTime));
            long diff = d1.getTime() - d2.getTime();
            // The Date round trip equals plain subtraction: 3,599,999 ms truncates to 0 hours and
            // renders the cache, while 3,600,000 ms is 1 hour and refetches.
            long hours = TimeUnit.MILLISECONDS.toHours(diff);
            if (hours >= 1) {
                // The progress bar shows while the fetch is in flight; offline, it is hidden again
                // and the retry message appears.
                progressBar.setVisibility(View.VISIBLE);
                if (AppUtils.isNetworkAvailable(context)) {
                    fetchStickers();
                } else {
                    progressBar.setVisibility(View.INVISIBLE);
                    messageLayout.setVisibility(View.VISIBLE);
                }
            } else {

                String cacheDirPath = ThemeCacheHelper.getCacheDirPath();
                // Thumbnails are expected in the helper's cache directory, named Img_name plus
                // ".png".
                File cacheDir = new File(cacheDirPath);
                String tempCache = cacheDir.getAbsolutePath();

                ArrayList<FrameChildCategoryModel> frameChildData = null;

                try {

                    // Parses the array written by cacheStickers; getInt or getString throws on a
                    // missing field, which abandons the whole parse.
                    JSONArray jsonArray = new JSONArray(cachedCategory);
                    ArrayList<FrameChildCategoryModel> frameCategories = new ArrayList<>();

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject item = jsonArray.getJSONObject(i);

                        int Child_Frame_Category_Id = item.getInt("Child_Frame_Category_Id");
                        String FrameCategory_Id = item.getString("FrameCategory_Id");
                        String Status = item.getString("Status");
                        String Img_name = item.getString("Img_name");
                        String thumbnail_img = item.getString("thumbnail_img");
                        String Img_full_url = item.getString("Img_full_url");
                        String IsHorizontal = item.getString("IsHorizontal");

                        FrameChildCategoryModel data = new FrameChildCategoryModel();
                        data.setChild_Frame_Category_Id(Child_Frame_Category_Id);
                        data.setFrameCategory_Id(FrameCategory_Id);
                        data.setStatus(Status);
                        data.setImg_name(Img_name);
                        data.setThumbnail_img(thumbnail_img);
                        data.setImg_full_url(Img_full_url);
                        data.setIsHorizontal(IsHorizontal);
                        data.setmThumbSdcardPath(tempCache + File.separator + Img_name + ".png");

                        frameCategories.add(data);
                    }
                    frameChildData = frameCategories;

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                frames.addAll(frameChildData);
                // Combined with the reversal after this branch, the list ends in cached order:
                // A,B,C becomes C,B,A and then A,B,C again.
                Collections.reverse(frames);
            }

            // On the stale path, frames was just cleared, so the grid is rebuilt empty until the
            // fetch reloads it; a failed fetch shows the retry message.
            Collections.reverse(frames);
            // Each load builds a new three-column adapter over the same frames list.
            recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            recyclerView.setHasFixedSize(true);
            adapter = new StickerAdapter(context, frames, this);
            recyclerView.setAdapter(adapter);
            progressBar.setVisibility(View.GONE);

        } else {
            // No cache at all: fetch when online, otherwise show the retry message.
            if (AppUtils.isNetworkAvailable(context)) {
                fetchStickers();
            } else {
                progressBar.setVisibility(View.INVISIBLE);
                messageLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void fetchStickers() {

        FrameApi api = RetrofitClient.getRetrofit().create(FrameApi.class);
        // The category argument is null here and the second argument is the fixed "1".
        Call<JsonObject> call = api.getQuotesFrameList(null, "1");

        call.enqueue(new Callback<JsonObject>() {

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                LogUtil.logError("Test", "onResponse");
                LogUtil.logError("RetrofitResponce", "" + response.body());
                if (response.isSuccessful()) {
                    LogUtil.logError("Test", "onResponse Successful");
                    try {
                        JSONObject jitem = new JSONObject(new Gson().toJson(response.body()));
                        String mStartLoadTime = String.valueOf(System.currentTimeMillis());
                        SharedPreferences.Editor editor = prefs.preferences.edit();
                        editor.putString("pref_last_load_time", mStartLoadTime);
                        // commit writes synchronously, so the new time is in place before
                        // loadStickers reads it during the reload below.
                        editor.commit();

                        // Caching must finish before the reload, which reads only from the cache
                        // entry. When nothing could be cached, the retry message shows instead of
                        // another fetch.
                        cacheStickers(jitem);
                        if (ThemeCacheHelper.getCachedData(context, "StickerFragment_null", "data") != null) {
                            loadStickers();
                        } else {
                            messageLayout.setVisibility(View.VISIBLE);
                        }

                        // Hidden after the reload, since loadStickers on the stale path could have
                        // shown it again.
                        progressBar.setVisibility(View.GONE);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        progressBar.setVisibility(View.GONE);
                    }

                } else {
                    progressBar.setVisibility(View.GONE);
                    LogUtil.logError("Test", "onResponse Fali");
                    // A non-successful response only shows a toast; the retry message stays
                    // hidden.
                    Toast.makeText(context, "Something went wrong try again later", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                LogUtil.logError("Test", "onFailure");
                progressBar.setVisibility(View.GONE);
                // A transport failure leaves the grid as it was and shows the retry message.
                messageLayout.setVisibility(View.VISIBLE);
                LogUtil.logError("RetrofitResponceError", "Error :  " + t.getMessage());
            }

        });
    }

    /**
     * Copies each item of the response's "data" array, keeping only seven fields, with the id as
     * an int and the rest as strings. If any item lacks a field, the JSONException skips the save
     * entirely. Because fetchStickers stores the load time first, the following loadStickers then
     * renders any older entry for another hour.
     */
    public void cacheStickers(JSONObject newcategory) {

        try {
            JSONArray jarrFrame = newcategory.getJSONArray("data");
            JSONArray jsonArray = new JSONArray();

            for (int i = 0; i < jarrFrame.length(); i++) {
                JSONObject oStickers = jarrFrame.getJSONObject(i);

                int Child_Frame_Category_Id = oStickers.getInt("Child_Frame_Category_Id");
                String FrameCategory_Id = oStickers.getString("FrameCategory_Id");
                String Status = oStickers.getString("Status");
                String Img_name = oStickers.getString("Img_name");
                String thumbnail_img = oStickers.getString("thumbnail_img");
                String Img_full_url = oStickers.getString("Img_full_url");
                String IsHorizontal = oStickers.getString("IsHorizontal");

                JSONObject jobject = new JSONObject();
                jobject.put("Child_Frame_Category_Id", Child_Frame_Category_Id);
                jobject.put("FrameCategory_Id", FrameCategory_Id);
                jobject.put("Status", Status);
                jobject.put("Img_name", Img_name);
                jobject.put("thumbnail_img", thumbnail_img);
                jobject.put("Img_full_url", Img_full_url);
                jobject.put("IsHorizontal", IsHorizontal);

                jsonArray.put(jobject);
            }

            // Overwrites the single entry that loadStickers reads.
            ThemeCacheHelper.saveCachedData(context, jsonArray.toString(), "StickerFragment_null", "data");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
