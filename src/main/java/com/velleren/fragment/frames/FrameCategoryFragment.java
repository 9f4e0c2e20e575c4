/*
 * Shows frame categories as tabs over a ViewPager, with one FrameFragment page per
 * ThemeCategoryModel. onCreateView uses the cached "frameCategory" JSON when it was saved less
 * than 3 hours ago, and otherwise calls fetchCategoriesFromServer. A successful server reply
 * replaces categories and stores both the JSON and the load time. Failed or unreadable replies go
 * through loadCategories, which tries the cache and then builds categories from file names in the
 * "frame" assets folder. Every path that finds data ends in refreshTabs, which creates the pager
 * adapter on its first call and rebuilds the tab views on each call, while pages report retries
 * back here through onRetry.
 */
package com.velleren.fragment.frames;

import app.gesture.api.EditorCallback;
import com.axion.textonphotoimage.R;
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

import app.network.ApiClient;
import app.util2.AppUtils;
import app.util2.LogUtil;
import app.util2.PrefsManager;
import app.util2.ThemeCacheHelper;
import app.util.FileUtils;
import app.adapter.ThemeAdapter;
import app.frame.listeners.FrameBackClickListener;
import app.frame.listeners.FrameRetryClickListener;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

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

public class FrameCategoryFragment extends Fragment implements ThemeAdapter.RetryListener {
	
	public static final int DEFAULT_POSITION = 0;
	public ImageView backButton;
	public RelativeLayout progressLayout, noInternetLayout;
	public AppCompatButton retryButton;
	
	public TabLayout tabLayout;
	public ViewPager viewPager;
	public Activity activity;
	/**
	 * Read by FrameCategoryPagerAdapter through the outer instance, so the pager sees the list
	 * even after parsing reassigns the field; tab titles are taken from it by index.
	 */
	public List<ThemeCategoryModel> categories;
	/**
	 * Null until the first refreshTabs, and whether it is null decides whether refreshTabs builds
	 * the pager or only notifies it.
	 */
	public FrameCategoryPagerAdapter pagerAdapter;
	public PrefsManager preferenceHelper;
	
	public FrameCategoryFragment() {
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
		View mainView = inflater.inflate(R.layout.fragment_frame_category_name_art, container, false);
		
		backButton = mainView.findViewById(R.id.ivBack);
		progressLayout = mainView.findViewById(R.id.relProgress);
		noInternetLayout = mainView.findViewById(R.id.relNoInternet);
		retryButton = mainView.findViewById(R.id.btnRetry);
		tabLayout = mainView.findViewById(R.id.tabLayoutFrame);
		viewPager = mainView.findViewById(R.id.viewpagerFrame);
		
		// get activity instance
		activity = getActivity();
		
		// get preference helper instance
		preferenceHelper = PrefsManager.getInstance(activity);
		categories = new ArrayList<>();
		
		backButton.setOnClickListener(new FrameBackClickListener(this));
		retryButton.setOnClickListener(new FrameRetryClickListener(this));
		
		// check local is available or not
		
		String savedCategory = ThemeCacheHelper.getCachedData(activity, "frameCategory", "frame");
		
		String logMessage;
		
		if (savedCategory != null) {
			
			// get current time
			long currentTimeInMillis = System.currentTimeMillis();
			
			// get previous time
			String timestamp = preferenceHelper.preferences.getString("PREF_LAST_LOAD_FRAME_CATEGORY", "1570007491990");
			
			// get difference time
			long msDiff = currentTimeInMillis - Long.parseLong(timestamp);
			// toHours truncates, so a save 2 h 59 min ago gives 2 and the cache is used, while 3 h
			// or more leads to a refetch. The default string applies when a cache exists but no
			// load time was stored.
			long timeInHours = TimeUnit.MILLISECONDS.toHours(msDiff);
			
			// check whether 3 hours have passed since the last load
			
			if (timeInHours < 3L) {
				// load data from offline
				logMessage = "Load Offline";
				
				LogUtil.logDebug("categoryResponse", logMessage);
				loadCategoriesFromCache(savedCategory);
				
				// Returning here skips the server request entirely.
				return mainView;
				
			} else {
				// load data from online after time complete
				logMessage = "Load Online After Time Complete";
			}
		} else {
			// load data from online because this is new
			logMessage = "Load Online";
		}
		
		LogUtil.logDebug("categoryResponse", logMessage);
		
		// get categories from server
		fetchCategoriesFromServer(true);
		
		return mainView;
	}
	
	/**
	 * instantiateItem returns the page fragment the state adapter already holds, or creates one
	 * through getItem. It needs pagerAdapter, so call it only after refreshTabs has run.
	 */
	public final Fragment getFragmentAt(int index) {
		return (Fragment) pagerAdapter.instantiateItem(viewPager, index);
	}
	
	public final void loadCategoriesFromCache(String savedCategory) {
		try {
			categories.clear();
			// The parsed list replaces the field rather than filling it, and any parse exception
			// is caught below, leaving the tabs as they were.
			categories = FileUtils.parseThemeCategories(activity, savedCategory, "frame");
			refreshTabs();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * isFromFBA only controls the progress overlay: true from onCreateView shows it and false from
	 * onRetry does not. With no network the method goes straight to the cache, then to the bundled
	 * assets.
	 */
	public final void fetchCategoriesFromServer(boolean isFromFBA) {
		
		if (AppUtils.isNetworkAvailable(activity)) {
			if (noInternetLayout.getVisibility() == View.VISIBLE) {
				noInternetLayout.setVisibility(View.GONE);
			}
			if (isFromFBA && progressLayout.getVisibility() != View.VISIBLE) {
				progressLayout.setVisibility(View.VISIBLE);
			}
			
			// get all categories
			Call<ResponseBody> categoryResponse = ApiClient.getApiInterface().getAllThemeCategory("93");
			
			categoryResponse.enqueue(new Callback<ResponseBody>() {
				@Override
				public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
					// The overlay is hidden before the body is inspected, so it disappears
					// whatever the outcome.
					hideProgress();
					try {
						if (response.isSuccessful() && response.body() != null) {
							String responseBody = response.body().string();
							LogUtil.logDebug("categoryResponse", "Response -> " + responseBody);
							JSONObject jsonObject = new JSONObject(responseBody);
							
							// get status of the content
							boolean status = jsonObject.getBoolean("status");
							
							// check status is true then do further operation
							
							if (status) {
								// Reached only when status is true; a false status leaves
								// categories, cache, timestamp and tabs unchanged and takes no
								// fallback.
								categories.clear();
								categories = FileUtils.parseThemeCategories(activity, responseBody, "frame");
								ThemeCacheHelper.saveCachedData(activity, responseBody, "frameCategory", "frame");
								
								// get current time in milliseconds
								String timestamp = String.valueOf(System.currentTimeMillis());
								
								// save time to local preference
								SharedPreferences.Editor editor = preferenceHelper.preferences.edit();
								// onCreateView compares against this stored time on the next
								// start; commit writes it synchronously.
								editor.putString("PREF_LAST_LOAD_FRAME_CATEGORY", timestamp);
								editor.commit();
								
								// refresh tabs for data available
								refreshTabs();
							}
							
						} else {
							hideProgress();
							// Unsuccessful or empty responses fall back to the cache, then to the
							// bundled assets.
							loadCategories();
						}
					} catch (Exception e) {
						// A body that cannot be read falls back to the cache, then to bundled
						// assets, as a failure does.
						e.printStackTrace();
						loadCategories();
					}
				}
				
				@Override
				public void onFailure(Call<ResponseBody> call, Throwable t) {
					
					LogUtil.logDebug("categoryResponse", "Fail Msg -> " + t.getMessage());
					
					// hide progress after failure
					hideProgress();
					loadCategories();
				}
			});
		} else {
			
			// load data from offline
			String categoryData = ThemeCacheHelper.getCachedData(activity, "frameCategory", "frame");
			if (categoryData != null) {
				loadCategoriesFromCache(categoryData);
			} else {
				hideProgress();
				loadCategories();
			}
		}
	}
	
	public final void hideProgress() {
		if (progressLayout.getVisibility() == View.VISIBLE) {
			progressLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Fallback order is the cached JSON first, then one category per file in the "frame" assets
	 * folder.
	 */
	public final void loadCategories() {
		hideProgress();
		
		// check local is available or not
		
		String savedCategory = ThemeCacheHelper.getCachedData(activity, "frameCategory", "frame");
		
		if (savedCategory != null) {
			// load data from offline
			loadCategoriesFromCache(savedCategory);
		} else {
			
			// if categories not found then build them from the bundled assets
			List<ThemeCategoryModel> catList = new ArrayList<>();
			
			String[] assetFileList;
			try {
				assetFileList = activity.getAssets().list("frame");
				LogUtil.logDebug("assetBgFileList", "assetFileList -> " + assetFileList.length);
				
				for (int i = 0; i < assetFileList.length; i++) {
					ThemeCategoryModel model = new ThemeCategoryModel();
					String fileName = assetFileList[i];
					// For example, asset "wedding.zip" splits to "wedding" and becomes "Wedding".
					// FrameFragment lowercases the name to find "frame/wedding.zip" again, so
					// names round-trip only when asset names are all lowercase.
					fileName = fileName.split("\\.")[0];
					String firstChar = fileName.substring(0, 1);
					firstChar = firstChar.toUpperCase();
					fileName = fileName.substring(1);
					fileName = firstChar + fileName;
					model.setCat_Name(fileName);
					model.setCreatedAt("");
					model.setCat_Thumbnail("");
					// Every asset-built category gets the same application id and id "1", so
					// FrameFragment's per-category preference keys differ only by name.
					model.setApplication_Id("93");
					model.setId("1");
					// FrameFragment copies the default zip into the first of these directories and
					// extracts it into the second.
					model.setDefaultBundleZipPath(AppUtils.getZipBundlePath(activity, "frame"));
					model.setDefaultBundleunZipPath(AppUtils.getThemeUnzipDir(activity,
							"frame"));
					catList.add(model);
				}
				
				categories.clear();
				categories.addAll(catList);
				refreshTabs();
				
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	@Override
	public void onRetry() {
		
		// Passing false keeps the progress overlay hidden during a retry started from a page.
		fetchCategoriesFromServer(false);
	}
	
	/**
	 * Does nothing unless the fragment is attached, so late network callbacks leave the views of a
	 * removed fragment alone.
	 */
	public final void refreshTabs() {
		if (isAdded()) {
			LogUtil.logDebug("IsFragmentAdded", "Frame Cat Fragment Added");
			
			// refresh view pager according to fetched data
			
			if (pagerAdapter != null) {
				// Later calls jump back to page 0 and notify, and because getItemPosition returns
				// POSITION_NONE every page is recreated from the new categories.
				viewPager.setCurrentItem(0);
				pagerAdapter.notifyDataSetChanged();
			} else {
				// behavior 1: only the current fragment is resumed
				pagerAdapter = new FrameCategoryPagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
				
				// set categories size as offscreen page number
				viewPager.setOffscreenPageLimit(categories.size());
				viewPager.setAdapter(pagerAdapter);
				viewPager.setCurrentItem(0);
				
				// tab layout setup with view pager
				tabLayout.setupWithViewPager(viewPager);
				
				TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
					
					@Override
					public void onTabReselected(TabLayout.Tab tab) {
					
					}
					
					@Override
					public void onTabUnselected(TabLayout.Tab tab) {
						if (tab.getCustomView() != null) {
							// Relies on each custom view containing tabIndicator, as inflated in
							// the loop below.
							tab.getCustomView().findViewById(R.id.tabIndicator).setVisibility(View.INVISIBLE);
						}
					}
					
					@Override
					public void onTabSelected(TabLayout.Tab tab) {
						if (tab.getCustomView() != null) {
							tab.getCustomView().findViewById(R.id.tabIndicator).setVisibility(View.VISIBLE);
						}
					}
				};
				
				// register the tab listener only once
				tabLayout.addOnTabSelectedListener(tabSelectedListener);
			}
			
			// refresh tab views
			try {
				// setupWithViewPager recreates tabs from the adapter whenever its data changes, so
				// the custom views are applied again on every call. Tab i is titled from
				// categories.get(i), and any exception stops the loop, leaving later tabs with
				// their default views.
				for (int i = 0; i < tabLayout.getTabCount(); i++) {
					View tabView = LayoutInflater.from(activity).inflate(R.layout.custom_tab_view, null);
					TextView tvTabTitle = tabView.findViewById(R.id.tvTabTitle);
					View tabIndicator = tabView.findViewById(R.id.tabIndicator);
					
					TabLayout.Tab t = tabLayout.getTabAt(i);
					t.setCustomView(tabView);
					tvTabTitle.setText(categories.get(i).getCat_Name());
					
					// At first only the current page's tab shows its indicator; the tab listener
					// keeps the indicators in step after that.
					if (i == viewPager.getCurrentItem()) {
						tabIndicator.setVisibility(View.VISIBLE);
					} else {
						tabIndicator.setVisibility(View.INVISIBLE);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		} else {
			LogUtil.logDebug("IsFragmentAdded", "Frame Cat Fragment Not Added");
		}
	}
	
	/**
	 * Each page is a new FrameFragment that gets its category through arguments. themeHelper,
	 * which is the host activity cast to EditorCallback so the activity must implement it, and the
	 * retry listener are set directly on the instance.
	 */
	public class FrameCategoryPagerAdapter extends FragmentStatePagerAdapter {
		
		public FrameCategoryPagerAdapter(FragmentManager fm, int behavior) {
			super(fm, behavior);
		}
		
		@Override
		public Fragment getItem(int position) {
			ThemeCategoryModel themeCategoryModel = categories.get(position);
			FrameFragment frameFragment = new FrameFragment();
			Bundle bundle = new Bundle();
			bundle.putSerializable("THEME_CATEGORY_FRAME", themeCategoryModel);
			frameFragment.setArguments(bundle);
			frameFragment.themeHelper = (EditorCallback) getActivity();
			frameFragment.listener = FrameCategoryFragment.this;
			return frameFragment;
		}
		
		@Override
		public int getCount() {
			return categories.size();
		}
		
		@Override
		public int getItemPosition(Object object) {
			// -2: page position is never kept, so pages are rebuilt on refresh
			return POSITION_NONE;
		}
	}
}
