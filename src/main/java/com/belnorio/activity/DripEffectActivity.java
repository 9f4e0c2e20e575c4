/*
 * Builds drip art from the first selected image. The image segmentation analyzer cuts out the
 * person, while the template's background, neon and mask layers load from fixed AppUtils paths.
 * The template strip is filled by the same static helpers the category screen uses. actionCode and
 * nextAction decide what happens after an ad step: the two AdController instances run
 * performAction or continueAfterAd on load and on dismiss. Results from the eraser or the saved
 * cut photos replace the cut-out preview.
 */
package com.belnorio.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.axion.textonphotoimage.R;
import com.belnorio.fragment.BelnoRioDataFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorreto.Activity.MyApplication;
import com.dorreto.model.ThemeCategoryModel;
import com.google.android.material.tabs.TabLayout;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.velleren.activity.VelleRenEditorActivity;

import java.util.ArrayList;
import java.util.List;

import ads.interstitial.AdController;
import app.belnorio.listeners.DripEffectAdClickListener;
import app.belnorio.listeners.DripEffectBackClickListener;
import app.belnorio.listeners.DripEffectModeClickListener;
import app.belnorio.listeners.DripEffectOtherClickListener;
import app.belnorio.listeners.DripEffectStyleClickListener;
import app.belnorio.listeners.DripEffectToggleClickListener;
import app.belnorio.listeners.DripTabSelectionListener;
import app.belnorio.listeners.SegmentationCallback;
import app.util2.AppUtils;

/**
 * Drip art: the picked photo's person is cut out (SegmentationCallback) and shown between the
 * template's background and its neon and drip layers. The template strip switches templates.
 * nextAction 102 opens the eraser and 104 the saved cut photos, both returning a new cut-out;
 * actionCode 103 saves the art and goes on to the editor, 105 goes back to the categories.
 */
public class DripEffectActivity extends AppCompatActivity {
    public static int selectedDripId = -1;
    public static int selectedPosition = -1;
    /**
     * Read by performAction when an ad step ends. 103 and 105 have effects; any other value does
     * nothing.
     */
    public int actionCode;
    /**
     * Also used as the request code of the started activity. 102 opens EditImage, and any other
     * value opens Activity_CutImage.
     */
    public int nextAction;
    public ImageView bgImageView, previewImage, neonImageView, maskImageView, addBackgroundButton;
    public View backgroundLayout;
    public ProgressDialog progressDialog;
    public List<ThemeCategoryModel> categoryList = new ArrayList<>();
    public FragmentStatePagerAdapter pagerAdapter;
    public ViewPager viewPager;
    /**
     * Both load and dismiss lead to performAction, so the action runs on either callback; show
     * does nothing.
     */
    public AdController adListener = new AdController() {
        @Override
        public void load() {
            performAction();
        }

        @Override
        public void show() {
        }

        @Override
        public void dismiss() {
            performAction();
        }
    };
    /**
     * Same pattern for the cut-out routes, ending in continueAfterAd.
     */
    public AdController adManager = new AdController() {
        @Override
        public void load() {
            continueAfterAd();
        }

        @Override
        public void show() {
        }

        @Override
        public void dismiss() {
            continueAfterAd();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drip_effect);
        // onDestroy clears this reference only while it still points at this instance.
        MyApplication.dripEffectActivity = this;
        bgImageView = findViewById(R.id.ivDripBg);
        previewImage = findViewById(R.id.ivDripCut);
        neonImageView = findViewById(R.id.ivDripNeon);
        maskImageView = findViewById(R.id.ivDripMask);
        addBackgroundButton = findViewById(R.id.ivAddBackground);
        backgroundLayout = findViewById(R.id.llDripTemplates);
        viewPager = findViewById(R.id.viewPager);
        findViewById(R.id.ivBack).setOnClickListener(new DripEffectBackClickListener(this));
        addBackgroundButton.setOnClickListener(new DripEffectToggleClickListener(this));
        findViewById(R.id.btnDripEraser).setOnClickListener(new DripEffectModeClickListener(this));
        findViewById(R.id.btnDripCutPhotos).setOnClickListener(new DripEffectOtherClickListener(this));
        findViewById(R.id.btnDripSave).setOnClickListener(new DripEffectStyleClickListener(this));
        findViewById(R.id.btnDripCategories).setOnClickListener(new DripEffectAdClickListener(this));
        ((TabLayout) findViewById(R.id.tabLayout)).addOnTabSelectedListener(new DripTabSelectionListener(this));
        loadLayer(AppUtils.bgImagePath, bgImageView);
        loadLayer(AppUtils.neonImagePath, neonImageView);
        loadLayer(AppUtils.maskImagePath, maskImageView);
        // Shown before the segmentation request, which completes asynchronously through
        // SegmentationCallback.
        progressDialog = ProgressDialog.show(this, null, getString(R.string.please_wait));
        // Needs at least one selected image, since get(0) throws on an empty list.
        Bitmap picture = BitmapFactory.decodeFile(MyApplication.selectedImages.get(0).imagePath);
        MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer().asyncAnalyseFrame(MLFrame.fromBitmap(picture))
                .addOnSuccessListener(new SegmentationCallback(this));
        // A failed fetch is ignored, which leaves the template strip empty.
        BelnoRioAllCategoryActivity.fetchCategories(this, this::showCategories, () -> { });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (MyApplication.dripEffectActivity == this) {
            MyApplication.dripEffectActivity = null;
        }
    }

    private void loadLayer(String path, ImageView view) {
        // With both disk and memory caching off, a layer file rewritten at the same AppUtils path
        // is read fresh instead of coming from Glide's cached copy.
        Glide.with(this).load(path).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(view);
    }

    private void showCategories(List<ThemeCategoryModel> list) {
        categoryList = list;
        // Same tab builder as the category screen, but its pages are BelnoRioDataFragment.
        pagerAdapter = BelnoRioAllCategoryActivity.showCategoryTabs(this, viewPager, findViewById(R.id.tabLayout), categoryList, BelnoRioDataFragment::new);
    }

    public Fragment getFragmentAt(int position) {
        // pagerAdapter is set only after the category fetch succeeds, so this must not be called
        // before then.
        return (Fragment) pagerAdapter.instantiateItem(viewPager, position);
    }

    /** 103: the art (the layers as shown) goes to the editor; 105: back to the categories. */
    public void performAction() {
        if (actionCode == 103) {
            View art = findViewById(R.id.flDripArt);
            // The art view must be laid out, because createBitmap throws on a zero width or
            // height. A 1080 by 1080 view gives a 1080 by 1080 ARGB_8888 bitmap of about 4.7 MB.
            Bitmap bitmap = Bitmap.createBitmap(art.getWidth(), art.getHeight(), Bitmap.Config.ARGB_8888);
            art.draw(new Canvas(bitmap));
            // Handed over through static fields rather than the intent; only the is_create_art
            // flag travels as an extra.
            AppUtils.lastBitmap = bitmap;
            AppUtils.lastPath = "Drip_Art";
            Intent intent = new Intent(this, VelleRenEditorActivity.class);
            intent.putExtra("is_create_art", true);
            startActivity(intent);
        } else if (actionCode == 105) {
            finish();
        }
    }

    /** 102: the eraser, 104: the saved cut photos; each returns a cut-out in AppUtils.lastSharedBitmap. */
    public void continueAfterAd() {
        // nextAction is passed as the request code of whichever screen is started.
        startActivityForResult(new Intent(this, nextAction == 102 ? EditImage.class : Activity_CutImage.class), nextAction);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so either route with RESULT_OK and a non-null
        // AppUtils.lastSharedBitmap replaces the preview. A cancel keeps the old cut-out.
        if (resultCode == RESULT_OK && AppUtils.lastSharedBitmap != null) {
            previewImage.setImageBitmap(AppUtils.lastSharedBitmap);
        }
    }
}
