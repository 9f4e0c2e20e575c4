/*
 * Lets the user pick gallery images for a following editing screen. onCreate reads the wanted
 * image count from the intent, shows the counter and starts LoadImagesTask. Once the gallery has
 * loaded in the background, setupRecyclers fills the slot list from images the application object
 * already holds and attaches three adapters, then bindListeners wires their click handlers. Each
 * return from a pause runs RefreshImagesTask, which reloads the gallery and refreshes the existing
 * adapters. The back path goes through onBackPressed, which may show an interstitial ad whose
 * callback then calls goToNextScreen, choosing the destination from sourceType.
 */
package com.peltania.activity;

import androidx.recyclerview.widget.DefaultItemAnimator;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.axion.textonphotoimage.R;
import com.belnorio.activity.DripEffectActivity;
import com.minebex.activity.PuzzleViewActivity;
import com.dorreto.Activity.MainActivity;
import com.dorreto.Activity.MyApplication;
import com.dorreto.model.ImageData;

import app.binding.ProgressBinding;
import ads.interstitial.AdController;
import ads.interstitial.AdManager;
import app.imageselect.BackClickListener;
import app.imageselect.CaseInsensitiveComparator;
import app.imageselect.DoneClickListener;
import app.imageselect.SelectionCountUpdater;
import app.imageselect.SelectionRefresher;
import app.imageselect.ViewRefreshListener;
import app.util2.AppUtils;
import app.util2.LogUtil;
import ui.gallery.FolderAdapter;
import ui.gallery.FolderPickerAdapter;
import ui.gallery.SelectedImagesAdapter;

import java.util.ArrayList;
import java.util.Collections;

public class ImageSelectionActivity extends AppCompatActivity {

    public static ArrayList<ImageData> selectedImages = new ArrayList<>();
    public MyApplication app;
    public RecyclerView albumRecycler;
    public FolderAdapter albumAdapter;
    public FolderPickerAdapter imageAlbumAdapter;
    /**
     * Number of images to pick, read from the "NoOfImages" extra; it sets how many slots
     * tempImagePaths gets and is copied to MyApplication.maxSelection.
     */
    public int imageCount;
    public RecyclerView imageAlbumRecycler;
    /**
     * True whenever the intent carries the "extra_from_preview" key, whatever its value.
     */
    public boolean fromPreview = false;
    public SelectedImagesAdapter selectedImageAdapter;
    public int selectedCount;
    public RecyclerView imagesRecycler;
    /**
     * Set in onPause so that onResume reloads only after a real pause, not on the first resume
     * that follows onCreate.
     */
    public boolean paused;
    /**
     * Computed in setupRecyclers: the number of already selected images, or imageCount - 1 when
     * the selection is full, e.g. 5 of 5 gives 4.
     */
    public int maxSelected;
    public ProgressDialog progressDialog;
    public TextView counterText;
    public ImageView galleryBackButton;
    /**
     * One slot per wanted image; an empty string marks a slot with no image yet.
     */
    public ArrayList<String> tempImagePaths;
    /**
     * Starts as "Frame" but setupRecyclers overwrites it with the "isFrom" extra, which is null
     * when that extra is absent.
     */
    public String fromScreen;
    /**
     * Selects the destination in goToNextScreen; its default of 0 leads to the main screen.
     */
    public int sourceType;
    public ArrayList<String> resultPaths;
    public ImageButton doneButton;
    public ProgressBinding binding;

    public ImageSelectionActivity() {
        selectedCount = 0;
        paused = false;
        maxSelected = 0;
        tempImagePaths = new ArrayList<>();
        fromScreen = "Frame";
        resultPaths = new ArrayList<>();

        // Both load and dismiss continue with goToNextScreen; show does nothing, so navigation
        // waits for one of the other two callbacks.
        adInterstitialListener = new AdController() {
            @Override
            public void load() {
                goToNextScreen();
            }

            @Override
            public void show() {

            }

            @Override
            public void dismiss() {
                goToNextScreen();
            }
        };
    }

    public void openMainScreen() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    public final void goToNextScreen() {
        Intent intent;

        // 501 opens the puzzle screen with resultPaths, 503 opens the drip screen with
        // FLAG_ACTIVITY_CLEAR_TOP and isFromBackPress false, anything else opens the main screen;
        // every branch finishes this activity.
        switch (sourceType) {
            case 501:
                intent = new Intent(this, PuzzleViewActivity.class);
                intent.putStringArrayListExtra("KEY_DATA_RESULT", resultPaths);
                startActivity(intent);
                finish();
                break;

            case 503:
                intent = new Intent(this, DripEffectActivity.class);
                intent.putExtra("isFromBackPress", false).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;

            default:
                openMainScreen();
                break;
        }
    }

    /**
     * Assigned in the constructor; having no initializer here, its declaration does not reset that
     * value.
     */
    public AdController adInterstitialListener;

    @Override
    public void onBackPressed() {
        // Counted on every back press, whether or not an ad follows.
        MyApplication.pendingCount++;
        String interAdOnOff = MyApplication.instance.getConfigString("remote_image_selection_activity_inter_ad_on_off");
        // The ad is shown only when the remote flag is not "0", ads are enabled and the ad object
        // exists; the activity and listener are registered first so the ad's callbacks lead to
        // goToNextScreen.
        if (!interAdOnOff.equals("0") && AdManager.isAdEnabled() && MyApplication.instance.backwardInterAd != null) {
            MyApplication.instance.backwardInterAd.setActivity(this);
            MyApplication.adManager = adInterstitialListener;
            MyApplication.instance.backwardInterAd.showAdmobInterstitial();
        } else {
            openMainScreen();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ProgressBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        app = MyApplication.instance;
        // The title is plural only when the last path is the collage one.
        if (AppUtils.lastPath.equals("PHOTO_COLLAGE")) {
            binding.titleText.setText("Select Images");
        } else {
            binding.titleText.setText("Select Image");
        }

        // Each banner view gets its own remote key for the ad type but shares the same id keys.
        binding.secondBanner.setup(this, "remote_image_selection_activity_native_type", "remote_banner_id", "remote_native_id", "remote_fb_banner_id", "remote_fb_native_id");

        binding.firstBanner.setup(this, "remote_image_selection_activity_banner_type", "remote_banner_id", "remote_native_id", "remote_fb_banner_id", "remote_fb_native_id");

        // If reading the extras throws, the count is read again with a default of 5 instead of 0.
        try {
            imageCount = getIntent().getIntExtra("NoOfImages", 0);
            getIntent().getBooleanExtra("isFromStore", false);
            getIntent().getStringExtra("UniqueIDNo");
            LogUtil.logInfo("TagTest", "No of image : " + imageCount);
        } catch (Exception e) {
            imageCount = getIntent().getIntExtra("NoOfImages", 5);
            getIntent().getBooleanExtra("isFromStore", false);
            getIntent().getStringExtra("UniqueIDNo");
        }
        MyApplication.maxSelection = imageCount;
        fromPreview = getIntent().hasExtra("extra_from_preview");
        getIntent().getIntExtra("hight", 1280);
        getIntent().getIntExtra("width", 720);
        getIntent().getIntExtra("isCut", 0);

        albumRecycler = findViewById(R.id.rvAlbum);
        counterText = findViewById(R.id.tvCounter);
        imageAlbumRecycler = findViewById(R.id.rvImageAlbum);
        imagesRecycler = findViewById(R.id.rvImages);
        doneButton = findViewById(R.id.btnDone);

        //back button
        galleryBackButton = findViewById(R.id.ivGalleryBack);

        galleryBackButton.setOnClickListener(new BackClickListener(this));


        // Shows images already held against the maximum, e.g. 2 carried over with a maximum of 5
        // gives "2/5".
        counterText.setText(app.selectedImages.size() + "/" + MyApplication.maxSelection);
        // The views are looked up before the task starts because setupRecyclers, run after
        // loading, uses them.
        new LoadImagesTask().execute();

    }

    public static void setupRecyclers(ImageSelectionActivity activity) {
        activity.fromScreen = activity.getIntent().getStringExtra("isFrom");
        LogUtil.logInfo("TagTest", new StringBuilder().append("value :: ").append(activity.fromScreen).toString());
        // Slots are pre-filled with empty strings so that set(i) below has an index to replace;
        // more held images than imageCount would make set throw.
        for (int i = 0; i < activity.imageCount; i++) {
            activity.tempImagePaths.add("");
        }
        // maxSelected is recomputed each pass but depends only on the list size, so the result
        // equals a single computation.
        for (int i = 0; i < activity.app.selectedImages.size(); i++) {
            if (activity.app.selectedImages.size() == activity.imageCount) {
                activity.maxSelected = activity.imageCount - 1;
            } else {
                activity.maxSelected = activity.app.selectedImages.size();
            }
            activity.tempImagePaths.set(i, activity.app.selectedImages.get(i).imagePath);
            LogUtil.logInfo("TagImage", "Temp Image Path : " + activity.app.selectedImages.get(i).imagePath);
        }
        // Counts filled slots onto selectedCount, e.g. 4 slots with 2 paths set adds 2 to its
        // starting 0.
        for (String path : activity.tempImagePaths) {
            LogUtil.logInfo("TagImage", new StringBuilder().append("getTempImagePath :: ").append(activity.tempImagePaths).toString());
            if (!path.equals("")) {
                activity.selectedCount++;
            }
        }
        activity.albumAdapter = new FolderAdapter(activity);
        activity.imageAlbumAdapter = new FolderPickerAdapter(activity, activity.doneButton);
        activity.selectedImageAdapter = new SelectedImagesAdapter(activity);
        // Created vertical and then switched to horizontal, so the strip of selected images
        // scrolls sideways.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        activity.imagesRecycler.setLayoutManager(linearLayoutManager);
        activity.imagesRecycler.setAdapter(activity.selectedImageAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        activity.albumRecycler.setLayoutManager(layoutManager);
        activity.albumRecycler.setItemAnimator(new DefaultItemAnimator());
        activity.albumRecycler.setAdapter(activity.albumAdapter);
        activity.imagesRecycler.getLayoutManager().scrollToPosition(0);
        // Images of the chosen folder show in a 4-column grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity.getApplicationContext(), 4);
        activity.imageAlbumRecycler.setLayoutManager(gridLayoutManager);
        activity.imageAlbumRecycler.setItemAnimator(new DefaultItemAnimator());
        activity.imageAlbumRecycler.setAdapter(activity.imageAlbumAdapter);
    }

    /**
     * Must run after setupRecyclers, since it assigns handlers on the adapters created there; a
     * null adapter would throw.
     */
    public static void bindListeners(ImageSelectionActivity activity) {
        activity.doneButton.setOnClickListener(new DoneClickListener(activity));

        activity.albumAdapter.itemClickListener = new ViewRefreshListener(activity);

        activity.imageAlbumAdapter.itemClickListener = new SelectionRefresher(activity);

        activity.selectedImageAdapter.itemClickListener = new SelectionCountUpdater(activity);

    }

    public class LoadImagesTask extends AsyncTask<Void, Void, Void> {
        public LoadImagesTask() {
        }

        @Override
        public Void doInBackground(Void... voidArr) {
            app.loadGalleryImages();
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog is created once and shared by both tasks; it cannot be cancelled, so the
            // user waits for the load.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(ImageSelectionActivity.this);
                progressDialog.setCancelable(false);
                progressDialog.setMessage(getString(R.string.please_wait));
            }
            progressDialog.show();
        }

        @Override
        public void onPostExecute(Void voidR) {
            super.onPostExecute(voidR);
            // After the activity is destroyed the views are not touched; onDestroy has already
            // closed the dialog.
            if (isDestroyed()) {
                return;
            }
            try {
                // With no folders, or any exception during setup, the user sees a toast and goes
                // down the back path, which may show an ad before leaving.
                if (app.getFolderImages().size() > 0) {
                    ImageSelectionActivity.setupRecyclers(ImageSelectionActivity.this);
                    ImageSelectionActivity.bindListeners(ImageSelectionActivity.this);
                } else {
                    Toast.makeText(ImageSelectionActivity.this, "No Images Found!", Toast.LENGTH_SHORT).show();
                    onBackPressed();
                }
            } catch (Exception exception) {
                Toast.makeText(ImageSelectionActivity.this, "No Images Found!", Toast.LENGTH_SHORT).show();
                onBackPressed();
                exception.printStackTrace();
            }
            progressDialog.dismiss();
        }
    }

    public class RefreshImagesTask extends AsyncTask<Void, Void, Void> {
        public RefreshImagesTask() {
        }

        @Override
        public Void doInBackground(Void... voidArr) {
            app.loadGalleryImages();
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(ImageSelectionActivity.this);
                progressDialog.setCancelable(false);
                progressDialog.setMessage(getString(R.string.please_wait));
            }
            progressDialog.show();
        }

        @Override
        public void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            if (isDestroyed()) {
                return;
            }
            try {
                if (albumAdapter != null) {
                    // The folder list is rebuilt from the freshly loaded keys, sorted ignoring
                    // case and then handed to prioritizeFolders.
                    albumAdapter.folderNames = new ArrayList<>(ImageSelectionActivity.this.app.getFolderImages().keySet());

                    Collections.sort(albumAdapter.folderNames, new CaseInsensitiveComparator(this));
                    albumAdapter.prioritizeFolders();

                    // If the selected folder no longer exists, the first folder becomes the
                    // selection; an empty list makes get(0) throw, which is caught and logged and
                    // leaves the selection unchanged.
                    if (!albumAdapter.folderNames.contains(ImageSelectionActivity.this.app.selectedFolder)) {
                        try {
                            ImageSelectionActivity.this.app.setFolderId(ImageSelectionActivity.this.albumAdapter.folderNames.get(0));
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                    ImageSelectionActivity.this.albumAdapter.notifyDataSetChanged();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // A null image adapter means setupRecyclers has not run; the new adapter made here
                // is not attached to any RecyclerView.
                if (imageAlbumAdapter != null) {
                    imageAlbumAdapter.notifyDataSetChanged();
                } else {
                    imageAlbumAdapter = new FolderPickerAdapter(ImageSelectionActivity.this, doneButton);
                    imageAlbumAdapter.notifyDataSetChanged();
                }
                if (selectedImageAdapter != null) {
                    selectedImageAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                LogUtil.logError("ImageSelectionActivity", new StringBuilder().append("errorCode : ").append(e.getMessage()).toString());
                e.printStackTrace();
            }
            // Runs even when a refresh step failed, since both blocks above catch their own
            // exceptions.
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A load still running ends without touching this screen (onPostExecute checks
        // isDestroyed), so its dialog is closed here.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks the pause so the next onResume triggers a reload.
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the flag before starting the task so each pause causes at most one refresh.
        if (paused) {
            paused = false;
            new RefreshImagesTask().execute();
        }
    }

}
