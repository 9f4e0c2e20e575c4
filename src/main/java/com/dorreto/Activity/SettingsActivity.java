/*
 * Shows the settings screen. Back is handled by SettingsBackClickListener, and the about and
 * privacy buttons each open a dialog built from a pair of string resources.
 */
package com.dorreto.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.axion.textonphotoimage.R;

import app.listeners.SettingsBackClickListener;

/**
 * Settings: about the app, the privacy policy, and back.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        findViewById(R.id.ivBack).setOnClickListener(new SettingsBackClickListener(this));
        findViewById(R.id.btnAboutUs).setOnClickListener(v -> show(R.string.about_us, R.string.about_us_text));
        findViewById(R.id.btnMainPrivacyPolicy).setOnClickListener(v -> show(R.string.privacy_policy, R.string.privacy_policy_text));
    }

    /**
     * Both arguments are string resource ids. The OK button has no listener, so tapping it only
     * dismisses the dialog.
     */
    private void show(int title, int message) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }
}
