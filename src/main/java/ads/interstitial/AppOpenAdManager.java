package ads.interstitial;

import android.app.Activity;
import android.content.SharedPreferences;

import com.dorreto.Activity.MyApplication;

/**
 * Loads the splash app-open ad according to remote switches, and otherwise opens the next screen
 * at once.
 */
public final class AppOpenAdManager {

    public d.k.b.b.a.u.a appOpenAd;

    public final Activity activity;


    public MyApplication application;

    public d.k.b.b.a.u.a.a_2 loadCallback;

    public AppOpenAdManager(MyApplication myApplication, Activity activity) {
        g.h.a.a.f(myApplication, "myApplication");
        g.h.a.a.f(activity, "activity");
        this.application = myApplication;
        this.activity = activity;
        // A global ad switch of "0" skips all ads and opens the next screen straight away.
        if (g.h.a.a.a(getConfigValue("remote_ad_on_off"), "0")) {
            this.application.openNextScreen(activity);
            return;
        }



        // Any value other than "0" here, including an empty one, starts the load; when this switch
        // is "0" nothing opens the next screen.
        if (!g.h.a.a.a(getConfigValue("remote_splash_app_open_ad_on_off"), "0")) {
            AdManager adManager = AdManager.INSTANCE;
            AdManager adManager1 = AdManager.INSTANCE;
            String adId = getConfigValue("remote_splash_app_open_id");
            this.loadCallback = new AppOpenLoadCallback(this);
            d.k.b.b.a.f_2 adRequest = new AdManager().buildAdRequest();
            MyApplication application = this.application;
            g.h.a.a.c(adId);
            d.k.b.b.a.u.a.a_2 appOpenLoadCallback = this.loadCallback;
            g.h.a.a.c(appOpenLoadCallback);
            // The ad id is required non-null; the load result arrives in AppOpenLoadCallback.
            d.k.b.b.a.u.a.b(application, adId, adRequest, 1, appOpenLoadCallback);
            return;
        }
    }

    /**
     * Reads a setting from the "custom_ads" preferences and falls back to the application's remote
     * config when the value is empty or a refresh is forced.
     */
    public final String getConfigValue(String key) {
        SharedPreferences preferences = this.application.getSharedPreferences("custom_ads", 0);
        String value = preferences.getString(key, "");

        String message = key + " appOpen from pref  value " + value;
        g.h.a.a.f(message, "message");

        // An empty stored value counts as missing, so a real config value of "" would be fetched
        // again on every call.
        if (g.h.a.a.a(value, "") || AdManager.forceRefresh) {
            MyApplication.Companion companion = MyApplication.companion;
            MyApplication application = MyApplication.instance;
            g.h.a.a.c(application);
            value = application.fetchConfigValue(this.activity, key);

            String message2 = key + " appOpen from firebase  value " + value;
            g.h.a.a.f(message2, "message");
            // The fetched value is cached so that later reads skip the remote lookup until
            // forceRefresh is set.
            preferences.edit().putString(key, value).apply();
        }
        return value;
    }
}
