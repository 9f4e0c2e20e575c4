/*
 * Shows an editor prefilled with the text from the current_text extra, with ad banners above and
 * below, and can return the trimmed edit under edited_text. Back, cancel and done are handled by
 * listener objects that are given this activity. A back press may first show an interstitial ad,
 * and then the adListener callbacks load and dismiss close the activity through finishWithResult.
 */
package com.velleren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;

import app.velleren.editor.BackPressBarListener;
import app.velleren.editor.BackPressListener;
import app.velleren.editor.EditTextSubmitListener;

import com.axion.textonphotoimage.R;
import com.calvaLia.CustomBanner;
import com.dorreto.Activity.MyApplication;

import ads.interstitial.AdManager;
import ads.interstitial.AdController;

public class EditTextActivity extends AppCompatActivity {

    public ImageView backImage;
    public AppCompatEditText editText;
    public Button doneButton, cancelButton;
    public String originalText;
    public CustomBanner topBanner, bottomBanner;
    public static final int DEFAULT_VALUE = 0;
    public int requestCode;


    /**
     * Both load and dismiss end the activity through finishWithResult; show does nothing, so the
     * activity stays open while the ad is on screen.
     */
    public AdController adListener = new AdController() {
        @Override
        public void load() { finishWithResult(); }

        @Override
        public void show() {}

        @Override
        public void dismiss() { finishWithResult(); }
    };
    @Override
    public void onBackPressed() {
        MyApplication.pendingCount++;
        // Any config value other than "0" turns the ad on.
        boolean isAdOn = !MyApplication.instance.getConfigString("remote_name_art_edit_text_activity_inter_ad_on_off").equals("0");
        if (isAdOn) {
            if (AdManager.isAdEnabled() && MyApplication.instance.backwardInterAd != null) {
                MyApplication.instance.backwardInterAd.setActivity(this);
                // Registered before the ad is shown so that the shared ad callbacks reach this
                // activity's listener.
                MyApplication.adManager = adListener;
                MyApplication.instance.backwardInterAd.showAdmobInterstitial();
                // Returning skips finish(), because the listener finishes the activity later.
                return;
            }
        }
        // Without an ad, the activity ends with no result set.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_text);
        backImage =  findViewById(R.id.ivBackEditText);
        editText = findViewById(R.id.edtChangeText);
        doneButton = findViewById(R.id.btnEditTextDone);
        cancelButton = findViewById(R.id.btnEditTextCancel);

        backImage.setOnClickListener(new BackPressBarListener(this));
        cancelButton.setOnClickListener(new BackPressListener(this));
        doneButton.setOnClickListener(new EditTextSubmitListener(this));

        Intent intent = getIntent();
        originalText = intent.getStringExtra("current_text");
        editText.setText(originalText);
        // Places the cursor after the last character so that typing appends to the text.
        editText.setSelection(editText.getText().length());
        topBanner = findViewById(R.id.customTopBanner);
        topBanner.setup(EditTextActivity.this, "remote_name_art_edit_text_activity_native_type", "remote_banner_id",
                "remote_native_id", "remote_fb_banner_id", "remote_fb_native_id");

        bottomBanner = findViewById(R.id.customBottomBanner);
        bottomBanner.setup(EditTextActivity.this, "remote_name_art_edit_text_activity_banner_type", "remote_banner_id",
                "remote_native_id", "remote_fb_banner_id", "remote_fb_native_id");
    }

    /**
     * Returns the edited text as the result when requested,
     * then finishes the Activity.
     */
    public final void finishWithResult() {
        // The result is set only when requestCode is 101; otherwise the activity just closes.
        if (requestCode == 101) {
            Intent intent = new Intent();
            // Trimmed, so "  Hello " comes back as "Hello".
            intent.putExtra("edited_text", editText.getText().toString().trim());
            // requestCode is also used as the result code, so the caller receives 101.
            setResult(requestCode, intent);
        }
        finish();
    }
}
