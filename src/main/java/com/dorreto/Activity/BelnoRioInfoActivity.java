/*
 * Shows the Drip Art intro and, once the user agrees, opens the template categories.
 */
package com.dorreto.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.axion.textonphotoimage.R;
import com.belnorio.activity.BelnoRioAllCategoryActivity;

import ads.interstitial.AdController;
import app.listeners.BelnoRioInfoAgreeListener;
import app.util2.PrefsManager;

/**
 * Drip Art's intro: agreeing (BelnoRioInfoAgreeListener) goes on to the template categories,
 * after the forward ad when one is shown.
 */
public class BelnoRioInfoActivity extends AppCompatActivity {
    public PrefsManager preferenceHolder;
    /**
     * Both load and dismiss go on to the categories, so the screen moves on whether an ad reports
     * back on loading or is closed.
     */
    public AdController adController = new AdController() {
        @Override
        public void load() {
            proceed(BelnoRioInfoActivity.this);
        }

        @Override
        public void show() {
        }

        @Override
        public void dismiss() {
            proceed(BelnoRioInfoActivity.this);
        }
    };

    public static void proceed(BelnoRioInfoActivity activity) {
        activity.startActivity(new Intent(activity, BelnoRioAllCategoryActivity.class));
        // Finishing removes the intro from the back stack, so back from the categories skips it.
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feature_info);
        // Kept in a public field so the agree listener, which is given this activity, can reach
        // it.
        preferenceHolder = PrefsManager.getInstance(this);
        ((TextView) findViewById(R.id.tvInfoTitle)).setText(R.string.drip_art);
        ((TextView) findViewById(R.id.tvInfoText)).setText(R.string.drip_art_info);
        findViewById(R.id.btnInfoContinue).setOnClickListener(new BelnoRioInfoAgreeListener(this));
    }
}
