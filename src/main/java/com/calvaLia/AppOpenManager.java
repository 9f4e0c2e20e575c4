package com.calvaLia;

import android.content.Context;

import com.google.android.gms.ads.appopen.AppOpenAd;

import ads.interstitial.AdManager;

/**
 * Holds one app-open ad for the given unit; a dismissed ad is dropped and the next one fetched
 * (see AppOpenFullScreenCallback). isShowingAd is true while an ad covers the screen.
 */
public class AppOpenManager {

    public static boolean isShowingAd = false;

    public final Context context;
    public final String adUnitId;
    public AppOpenAd appOpenAd;

    public AppOpenManager(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void fetchAd() {
        // Only one ad is held, and fetching is skipped while one is loaded. A failed load leaves
        // appOpenAd null, so the next call tries again.
        if (appOpenAd != null) {
            return;
        }
        AppOpenAd.load(context, adUnitId, new AdManager().buildAdRequest(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
            }
        });
    }
}
