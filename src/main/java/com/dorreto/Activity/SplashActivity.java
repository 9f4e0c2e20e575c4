package com.dorreto.Activity;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.axion.textonphotoimage.R;

import ads.interstitial.AdManager;
import ads.interstitial.InterstitialAdManager;
import app.listeners.RemoteConfigListener;

/**
 * The launcher: fetches the remote config, lets RemoteConfigListener choose a splash ad, and opens
 * the next screen when the ad is done, fails, or times out.
 */
public class SplashActivity extends AppCompatActivity {
    public Handler timeoutHandler;
    public InterstitialAdManager interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Set before the fetch starts, so it is already true when RemoteConfigListener runs.
        AdManager.fetching = true;
        MyApplication.instance.remoteConfig.fetchAndActivate().addOnCompleteListener(this, new RemoteConfigListener(this));
    }

    public String getRemoteString(String key) {
        return MyApplication.instance.getConfigString(key);
    }

    /** Every path ends here; only the first call opens the next screen. */
    public void openNextScreen() {
        // Drops any pending timeout message, so a timeout cannot fire this again after another
        // path has called it.
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }
        // Once this activity is finishing, no further screen is opened.
        if (!isFinishing()) {
            MyApplication.instance.openNextScreen(this);
        }
    }
}
