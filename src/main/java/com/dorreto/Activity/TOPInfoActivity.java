package com.dorreto.Activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.axion.textonphotoimage.R;

import app.util2.PrefsManager;

/**
 * First run: the terms of use and privacy policy. Agreeing stores IS_POLICY_TERMS_AGREE, so later
 * launches go straight home, and opens home.
 */
public class TOPInfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_info);
        findViewById(R.id.btnAgree).setOnClickListener(v -> {
            // commit writes synchronously, so the flag is stored before home opens.
            PrefsManager.getInstance(this).preferences.edit().putBoolean("IS_POLICY_TERMS_AGREE", true).commit();
            startActivity(new Intent(this, MainActivity.class));
            // Finishing stops back from home returning to the terms.
            finish();
        });
    }
}
