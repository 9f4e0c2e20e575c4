/*
 * Decides, when constructed, whether a portrait app-open ad runs before the next screen. When
 * neither the master switch nor the splash switch is "0", it starts an AppOpenAd load, and
 * AppOpenLoadCallback shows the ad; otherwise the application opens the next screen at once. The
 * switches and the ad unit id come from getConfigValue, which caches them in the "custom_ads"
 * preferences. The load and show callbacks read and clear the public ad, activity and application
 * fields.
 */
package ads.interstitial;

import com.google.android.gms.ads.appopen.AppOpenAd;

import com.google.android.gms.ads.AdRequest;

import java.util.Objects;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.dorreto.Activity.MyApplication;

public final class AppOpenAdManager {

    public AppOpenAd appOpenAd;

    public final Activity activity;


    public MyApplication application;

    public AppOpenAd.AppOpenAdLoadCallback loadCallback;

    public AppOpenAdManager(MyApplication myApplication, Activity activity) {
        this.application = myApplication;
        this.activity = activity;
        if (Objects.equals(getConfigValue("remote_ad_on_off"), "0")) {
            this.application.openNextScreen(activity);
            return;
        }

        // Any value other than "0" here, including an empty one, starts the load; when this switch
        // is "0" the next screen opens straight away.
        if (!Objects.equals(getConfigValue("remote_splash_app_open_ad_on_off"), "0")) {
            String adId = getConfigValue("remote_splash_app_open_id");
            this.loadCallback = new AppOpenLoadCallback(this);
            AdRequest adRequest = new AdManager().buildAdRequest();
            Objects.requireNonNull(adId);
            AppOpenAd.load(this.application, adId, adRequest, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, this.loadCallback);
            return;
        }
        this.application.openNextScreen(activity);
    }

    public final String getConfigValue(String key) {
        SharedPreferences preferences = this.application.getSharedPreferences("custom_ads", Context.MODE_PRIVATE);
        String value = preferences.getString(key, "");

        // An empty cached string counts as missing, so a key whose fetched value is also empty is
        // fetched again on every call; AdManager.forceRefresh forces a fetch even when a value is
        // cached.
        if (Objects.equals(value, "") || AdManager.forceRefresh) {
            value = MyApplication.instance.fetchConfigValue(this.activity, key);
            preferences.edit().putString(key, value).apply();
        }
        return value;
    }
}
