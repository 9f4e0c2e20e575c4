/*
 * Starts the mobile ad SDKs and Firebase when the process launches, and holds process-wide state
 * that screens read through the static instance or static fields. loadGalleryImages scans device
 * images into buckets, filling folderIds, folderImages and the six priority-folder ids;
 * getFolderImages and getImagesForFolder read those results, while reset and clearSelection empty
 * the shared selection lists. fetchConfigValue starts a remote-config fetch when AdManager's fetch
 * flag is set, and later calls or getConfigString return stored values unless AdManager.isDisabled
 * is set. Two interstitial ad managers are built lazily, and openNextScreen picks the first screen
 * from a saved agreement flag.
 */
package com.dorreto.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;
import android.provider.MediaStore;

import androidx.multidex.MultiDexApplication;

import ads.interstitial.AdController;
import ads.interstitial.AdManager;
import ads.interstitial.InterstitialAdManager;
import app.listeners.AdTaskListener;
import app.listeners.ConsentFormListener;
import app.util2.LogUtil;
import app.util2.PrefsManager;
import app.puzzle.adapter.BackgroundAdapter;

import com.belnorio.activity.BelnoRioAllCategoryActivity;
import com.belnorio.activity.DripEffectActivity;
import com.facebook.ads.AudienceNetworkAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.velleren.activity.VelleRenEditorActivity;
import com.dorreto.model.CropPathMap;
import com.dorreto.model.ImageData;

import androidx.multidex.MultiDex;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import kotlin.Unit;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public final class MyApplication extends MultiDexApplication {
    /**
     * Upper bound on how many images may be picked at once, read by other screens through this
     * static field.
     */
    public static int maxSelection = 5;
    public static boolean isVelleRenDownloading = false;
    public static boolean isOverlayDownloading = false;
    //Belnorio
    public static DripEffectActivity dripEffectActivity;
    public static BelnoRioAllCategoryActivity belnoRioAllCategoryActivity;
    public static VelleRenEditorActivity velleRenEditorActivity;

    /**
     * The colour and gradient positions go back to -1 and the pattern key to empty, meaning no text
     * colour, gradient or pattern is selected in the name art editor.
     */
    public static final void resetVelleRenState() {
        VelleRenEditorActivity.selectedColorIndex = -1;
        VelleRenEditorActivity.selectedGradientIndex = -1;
        VelleRenEditorActivity.selectedPatternValue = "";
    }

    public static boolean isConfigFetching = false;
    public static boolean isDripDownloading = false;
    public static AdController adManager;
    public static boolean isBackgroundDownloading = false;
    /**
     * Set in onCreate before any SDK starts, so static callers such as fetchConfigValue can reach
     * the application object.
     */
    public static MyApplication instance = null;
    public static int pendingCount = 0;
    public int minCount = Integer.MAX_VALUE;
    public FirebaseAnalytics firebaseAnalytics;

    public FirebaseRemoteConfig remoteConfig;

    /**
     * Bucket ids of well-known folders, filled by loadGalleryImages from image paths; each stays
     * null when no scanned image matched its path.
     */
    public static String firstPriorityFolder = null;
    public static String secondPriorityFolder = null;
    public static String thirdPriorityFolder = null;
    public static String fourthPriorityFolder = null;
    public static String fifthPriorityFolder = null;
    public static String sixthPriorityFolder = null;

    /**
     * Empty name and index -1 both mean no folder is chosen yet.
     */
    public static String selectedFolder = "";
    public static int selectedIndex = -1;
    /**
     * Bucket ids in the order they were first seen while scanning, so a list built from it follows
     * the scan order.
     */
    public ArrayList<String> folderIds;
    /**
     * Maps a bucket id to its images; null after reset or before the first scan.
     */
    public HashMap<String, ArrayList<ImageData>> folderImages;

    /**
     * Kept index-aligned with selectedImages: entry i of each list belongs to the same pick, which
     * is why clearSelection removes both at the same index.
     */
    public static ArrayList<CropPathMap> cropPathMaps = new ArrayList<>();
    public static ArrayList<ImageData> selectedImages = new ArrayList<>();

    /**
     * Walks from the last index down to 0 so each removal leaves lower indices unchanged, and
     * lowers imageCount on each removed image so its picked counter returns to zero. The crop
     * entry at the same index is removed only when that list is long enough. Any exception at one
     * index is printed and the loop goes on, and the final clear() calls empty both lists whatever
     * happened in the loop.
     */
    public final void clearSelection() {
        for (int i = selectedImages.size() - 1; i >= 0; i--) {
            try {
                if (i <= selectedImages.size()) {
                    ImageData imageToRemove = selectedImages.remove(i);
                    imageToRemove.imageCount--; // Decrease count
                    LogUtil.logError("@@_@@", "Size of Og : " + selectedImages.size());
                }

                if (cropPathMaps != null && cropPathMaps.size() > 0 && i < cropPathMaps.size()) {
                    cropPathMaps.remove(i); // Remove from cropPathMaps as well
                    LogUtil.logError("@@_@@", "Size of mCropPathMap : " + cropPathMaps.size());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        selectedImages.clear(); // Clear selectedImages
        cropPathMaps.clear(); // Clear cropPathMaps
    }


    public BackgroundAdapter.BackgroundMode currentMode = BackgroundAdapter.BackgroundMode.COLOR;
    public BackgroundAdapter.BackgroundMode lastMode;


    /**
     * Fetches the analytics instance lazily if onCreate did not set it, and prints rather than
     * throws any failure, so a caller never needs its own try block.
     */
    public final void logEvent(String event, Bundle bundle) {
        try {
            if (this.firebaseAnalytics != null) {
                this.firebaseAnalytics.logEvent(event, bundle);
            } else {
                this.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
                this.firebaseAnalytics.logEvent(event, bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public String belnoRioTitle = "Drip Art";
    public String mineBexTitle = "Photo Collage";
    public String dorreToTitle = "Text On Photo";


    @Override
    public void onCreate() {
        // Ad SDK start-up is not wrapped, so a failure there ends onCreate, while Audience Network
        // and Firebase failures are caught separately so one cannot stop the other.
        super.onCreate();
        instance = this;
        // Mobile Ads SDK initialization
        MobileAds.initialize(this, ConsentFormListener.instance);

        try {
            AudienceNetworkAds.initialize(this);

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            FirebaseApp.initializeApp(this);
            this.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
            this.remoteConfig = FirebaseRemoteConfig.getInstance();


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs secondary dex files before any code from them can load, which is why it follows
        // the base context attach.
        MultiDex.install(this);
    }

    /**
     * Setting folderImages to null makes getFolderImages return a new empty map until
     * loadGalleryImages runs again.
     */
    public final void reset() {
        folderImages = null;
        selectedImages.clear();
        cropPathMaps.clear();
    }


    /**
     * Returns "" at once while AdManager.isDisabled is set. With fetching enabled it starts
     * Firebase, sets a 2-second minimum fetch interval, sets isDisabled before the fetch begins
     * and returns "" without reading a value, and AdTaskListener.INSTANCE gets the result bound to
     * the activity's lifecycle. Only with both flags clear does it read key from remoteConfig, and
     * it returns "" when remoteConfig is null.
     */
    public final String fetchConfigValue(Activity activity, String key) {
        if (AdManager.isDisabled) {
            return "";
        }
        if (AdManager.isFetchEnabled) {
            FirebaseApp.initializeApp(activity);

            instance.remoteConfig = FirebaseRemoteConfig.getInstance();
            FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
            settingsBuilder.setMinimumFetchIntervalInSeconds(2L);
            FirebaseRemoteConfigSettings settings = settingsBuilder.build();
            instance.remoteConfig.setConfigSettingsAsync(settings);
            AdManager.isDisabled = true;
            instance.remoteConfig.fetchAndActivate().addOnCompleteListener(activity, AdTaskListener.INSTANCE);
            return "";
        }
        String value = "";
        if (remoteConfig != null) {
            value = remoteConfig.getString(key);
        }
        return value;


    }

    /**
     * Returns a new empty map instead of null, so callers can call get() safely; entries put into
     * that map are not kept.
     */
    public final HashMap<String, ArrayList<ImageData>> getFolderImages() {
        if (folderImages == null) {
            return new HashMap<>();
        }
        return folderImages;
    }

    /**
     * Rebuilds folderIds and folderImages from scratch on each call. MediaStore rows come sorted
     * by file path in descending order, and the WhatsApp status files are then added as one extra
     * bucket.
     */
    @SuppressLint({"Range"})
    public final Unit loadGalleryImages() {
        Cursor cursor = null;
        try {
            folderIds = new ArrayList<>();
            folderImages = new HashMap();
            // Exclude images from the crop temp folder
            String selection = MediaStore.Images.Media.DATA + " not like '%/CropTempImg/%'";


            String[] projection = new String[]{
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.BUCKET_ID,
                    MediaStore.Images.Media.DATE_TAKEN,
                    MediaStore.Images.Media.DATA,
            };

            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

            cursor = getContentResolver().query(
                    uri,
                    projection,
                    selection,
                    null,
                    MediaStore.Images.Media.DATA + " DESC"
            );

        } catch (Exception ex) {
            LogUtil.logDebug("Excepation", "Error : " + ex.getMessage());
            ex.printStackTrace();
        }

        // If the query failed, cursor is null and this block is skipped, leaving both collections
        // empty but not null.
        try {
            if (cursor != null && cursor.moveToFirst()) {
                int col_folderName = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                int col_folderId = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);

                String cameraFolderName = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DCIM) + File.separator + "Camera";
                String folderPath = Environment.getExternalStorageDirectory() + File.separator +
                        "WhatsApp" + File.separator + "Media" + File.separator + "WhatsApp Images";
                String xenderPath = Environment.getExternalStorageDirectory() + File.separator +
                        "Xender" + File.separator + "image";
                String statusSaverPath = Environment.getExternalStorageDirectory() + File.separator +
                        "Text On Photo" + "/" + "Whatsapp Status Saver/";

                String instaSaverPath = Environment.getExternalStorageDirectory() + File.separator +
                        "Text On Photo" + "/" + "InstaSaver/";

                do {
                    ImageData imageData = new ImageData();
                    imageData.imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    imageData.imageThumbnail = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));

                    // Skip GIF files
                    if (!imageData.imagePath.endsWith(".gif")) {
                        String folderName = cursor.getString(col_folderName);
                        String folderIdStr = cursor.getString(col_folderId);

                        if (!folderIds.contains(folderIdStr)) {
                            folderIds.add(folderIdStr);
                        }

                        // Takes the bucket's existing list when there is one so images with the
                        // same bucket id gather in one list.
                        ArrayList<ImageData> images = folderImages.get(folderIdStr);
                        if (images == null) {
                            images = new ArrayList<>();
                        }

                        imageData.folderName = folderName;
                        images.add(imageData);

                        // Store special folder IDs
                        if (imageData.imagePath.contains(cameraFolderName)) {
                            firstPriorityFolder = folderIdStr;
                        } else if (imageData.imagePath.contains(folderPath)) {
                            secondPriorityFolder = folderIdStr;
                        } else if (imageData.imagePath.contains(xenderPath)) {
                            thirdPriorityFolder = folderIdStr;
                        } else if (imageData.imagePath.contains("Screenshot")) {
                            fourthPriorityFolder = folderIdStr;
                        } else if (imageData.imagePath.contains(statusSaverPath)) {
                            fifthPriorityFolder = folderIdStr;
                        } else if (imageData.imagePath.contains(instaSaverPath)) {
                            sixthPriorityFolder = folderIdStr;
                        }

                        if (images.size() > 0) {
                            folderImages.put(folderIdStr, images);
                        }
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Closed after both the query and the loop, which covers a cursor left open by an
        // exception inside the loop.
        if (cursor != null) {
            cursor.close();
        }

        // Load WhatsApp status files (jpg, jpeg and png only)
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/.Statuses/");
        // listFiles returns null when the directory is missing or unreadable, so the status bucket
        // is added only when the folder can be listed.
        File[] filelist = dir.listFiles();
        if (filelist != null) {
            for (File this_file : filelist) {
                if (this_file.getName().endsWith(".jpg") || this_file.getName().endsWith(".jpeg") || this_file.getName().endsWith(".png")) {
                    ImageData imageData = new ImageData();
                    imageData.imagePath = this_file.getAbsolutePath();
                    imageData.imageThumbnail = this_file.getAbsolutePath();
                    // Every status image shares the fixed id "-1", so they all fall in one bucket
                    // named Whatsapp Status, whatever their files are called.
                    String folderIdStr = "-1";
                    if (!folderIds.contains(folderIdStr)) {
                        folderIds.add(folderIdStr);
                    }

                    ArrayList<ImageData> images = folderImages.get(folderIdStr);
                    if (images == null) {
                        images = new ArrayList<>();
                    }

                    imageData.folderName = "Whatsapp Status";
                    images.add(imageData);
                    if (images.size() > 0) {
                        folderImages.put(folderIdStr, images);
                    }

                }
            }
        }
        return Unit.INSTANCE;
    }


    /**
     * Never returns null: an unknown id, or no scan yet, gives an empty list.
     */
    public final ArrayList<ImageData> getImagesForFolder(String folderId) {
        ArrayList<ImageData> images = getFolderImages().get(folderId);
        if (images == null) {
            images = new ArrayList<>();
        }

        return images;
    }


    /**
     * Unlike fetchConfigValue, this never starts a fetch; it only reads the stored value, or
     * returns "" while AdManager.isDisabled is set or remoteConfig is null.
     */
    public final String getConfigString(String configKey) {
        String value = "";
        if (AdManager.isDisabled) {
            return value;
        }

        if (remoteConfig != null) {
            value = remoteConfig.getString(configKey);
        }


        return value;
    }

    /**
     * Looks up the MediaStore row whose _data equals the file's absolute path and builds a content
     * URI from its id; id 42 gives the images media URI ending in /42. With no row, an existing
     * file is inserted as a new row and the insert's URI is returned. With neither, the result is
     * null.
     */
    public final Uri getMediaUri(Context context, File targetImageFile) {
        Uri returnUri = null;
        String path = targetImageFile.getAbsolutePath();
        Cursor c = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{path}, null);
        if (c != null && c.moveToFirst()) {
            int id = c.getInt(c.getColumnIndex("_id"));
            returnUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
        } else if (targetImageFile.exists()) {
            ContentValues values = new ContentValues();
            values.put("_data", path);
            returnUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        if (c != null) {
            c.close();
        }

        return returnUri;
    }

    /**
     * Latest activity passed to loadBackwardAd, replaced on every call even after the ad manager
     * exists.
     */
    public Activity backwardActivity;

    public InterstitialAdManager backwardInterAd;

    // Loads the backward ad with the provided activity if not already loaded.
    public final void loadBackwardAd(Activity mContext) {
        backwardActivity = mContext;
        if (backwardInterAd == null) {
            InterstitialAdManager interAd = new InterstitialAdManager(mContext);
            backwardInterAd = interAd;
            interAd.configure("tag_backward_inter_ad_on_off", "remote_inter_id", "remote_fb_inter_id"); // Configures the backward ad.
        }
    }


    public InterstitialAdManager forwardInterAd;
    public Activity forwardActivity;

    /**
     * Same pattern as loadBackwardAd with its own on/off config key; the two share the same Google
     * and Facebook unit id keys.
     */
    public final void loadForwardAd(Activity mContext) {
        forwardActivity = mContext;
        if (forwardInterAd == null) {
            InterstitialAdManager interAd = new InterstitialAdManager(mContext);
            forwardInterAd = interAd;
            interAd.configure("tag_forward_inter_ad_on_off", "remote_inter_id", "remote_fb_inter_id");


        }
    }

    /**
     * Holds whatever setFolderId last stored; empty until then.
     */
    public String folderId = "";

    public final void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    /**
     * Goes to MainActivity only when the saved agreement flag is true, with a missing flag
     * counting as false, else to TOPInfoActivity. The calling activity is finished, so back does
     * not return to it.
     */
    public final void openNextScreen(Activity mActivity) {
        PrefsManager prefsManager = PrefsManager.getInstance(mActivity);
        mActivity.startActivity(prefsManager.preferences.getBoolean("IS_POLICY_TERMS_AGREE", false) ? new Intent(mActivity, MainActivity.class) : new Intent(mActivity, TOPInfoActivity.class));
        mActivity.finish();
    }


}
