/*
 * Tests the start path as StartLauncher runs it, from SplashActivity through the activities each
 * screen starts. Before each test the PrefsManager preferences are cleared, so the terms are not
 * yet agreed. Each test then checks which activity the path ends on or which screens the home
 * buttons open.
 */
package com.dorreto.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.belnorio.activity.BelnoRioAllCategoryActivity;
import com.peltania.activity.ImageSelectionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util2.PrefsManager;

/** J01 launch, J02 accept terms, J03 home: through the launcher activity, as the start runs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** The preferences object is kept by PrefsManager across tests, so each test starts it empty. */
    @Before
    public void firstRun() {
        PrefsManager.getInstance(RuntimeEnvironment.getApplication()).preferences.edit().clear().commit();
    }

    @Test
    public void launchStartsTheApplicationAndLeavesTheSplash() {
        // Without agreement the path ends on the terms screen, and MyApplication and its remote
        // config are set up along the way.
        Activity end = StartLauncher.start();
        assertNotNull(MyApplication.instance);
        assertNotNull(MyApplication.instance.remoteConfig);
        assertTrue(end instanceof TOPInfoActivity);
    }

    @Test
    public void theSplashGoesOnWhenAdsAreOnButItsAppOpenAdIsOff() {
        // Stored as strings in the custom_ads preferences that the ad code reads.
        RuntimeEnvironment.getApplication().getSharedPreferences("custom_ads", 0).edit()
                .putString("remote_ad_on_off", "1").putString("remote_splash_app_open_ad_on_off", "0").commit();
        // Built but not set up; constructing AppOpenAdManager alone must finish the splash and
        // start the next screen.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).get();
        new ads.interstitial.AppOpenAdManager(MyApplication.instance, splash);
        assertTrue(splash.isFinishing());
        assertTrue(StartLauncher.follow(splash) instanceof TOPInfoActivity);
    }

    @Test
    public void agreeingToTheTermsOpensHomeNowAndOnEveryLaterLaunch() {
        Activity terms = StartLauncher.start();
        terms.findViewById(com.axion.textonphotoimage.R.id.btnAgree).performClick();
        // The agreement is stored, so later starts skip the terms.
        assertTrue(PrefsManager.getInstance(terms).preferences.getBoolean("IS_POLICY_TERMS_AGREE", false));
        assertTrue(terms.isFinishing());
        assertTrue(StartLauncher.follow(terms) instanceof MainActivity);
        // A fresh start from the splash now goes straight to home.
        assertTrue(StartLauncher.start() instanceof MainActivity);
    }

    @Test
    public void eachHomeEntryOpensItsFeature() {
        PrefsManager.getInstance(RuntimeEnvironment.getApplication()).preferences.edit().putBoolean("IS_POLICY_TERMS_AGREE", true).commit();
        Activity home = StartLauncher.start();
        // Buttons and screens are paired by index.
        int[] buttons = {com.axion.textonphotoimage.R.id.btnTextOnPhoto, com.axion.textonphotoimage.R.id.btnDripArt, com.axion.textonphotoimage.R.id.btnPhotoCollage,
                com.axion.textonphotoimage.R.id.btnQuotes, com.axion.textonphotoimage.R.id.btnMyCreations, com.axion.textonphotoimage.R.id.btnSettings};
        Class<?>[] screens = {ImageSelectionActivity.class, BelnoRioInfoActivity.class, MineBexInfoActivity.class,
                QuotesOnPhotoActivity.class, MyCreationActivity.class, SettingsActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // Each screen is built with the exact intent home started, so its extras are the ones
            // home sent.
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), started).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // A screen counts as opened only if it put a view into its content frame.
            assertTrue(screens[i].getName(), ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildCount() > 0);
        }
    }
}
