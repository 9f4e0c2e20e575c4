package app.belnorio.listeners;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

import com.belnorio.activity.EditImage;
import com.dorreto.Activity.MyApplication;
import com.axion.textonphotoimage.R;
import ads.interstitial.AdManager;
import app.util.Utils;
import app.util2.AppUtils;
import app.util2.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Builds the result bitmap, writes it as a timestamped PNG to the gallery, keeps it for sharing,
 * then records action 101 and shows an ad or continues.
 */
public class SaveImageClickListener implements View.OnClickListener {
    public final EditImage editImage;

    public SaveImageClickListener(EditImage editImage) {
        this.editImage = editImage;
    }

    @Override
    public void onClick(View v) {
        // In mode 2 the canvas is rebuilt as original, then a translucent green layer, then the
        // processed copy on top, before the result is taken.
        if (editImage.editMode == 2) {
            editImage.updateImage(true);
            editImage.createResultBitmap();

            Bitmap currentModifiedBitmap = editImage.workingBitmap;
            // The copy is taken before the canvas is redrawn, because drawing the original over
            // the canvas may change workingBitmap.
            Bitmap processedBitmap = currentModifiedBitmap.copy(currentModifiedBitmap.getConfig(), false);

            editImage.drawCanvas.drawBitmap(editImage.originalBitmap, 0.0f, 0.0f, null);
            // Alpha 150 out of 255 gives roughly 59% green tint between the two layers.
            editImage.drawCanvas.drawColor(Color.argb(150, 0, 255, 20));
            editImage.drawCanvas.drawBitmap(processedBitmap, 0.0f, 0.0f, null);
        } else {
            editImage.createResultBitmap();
        }

        Bitmap saveBitmap = editImage.resultBitmap;

        File saveFolder = AppUtils.cutPhotosFolder;
        String savedFolderName = AppUtils.cutPhotosFolderName;
        // Names like IMG_20240101120000.png have one-second resolution, so two saves in the same
        // second get the same name.
        String imageName = Utils.newBuilderWith("IMG_")
                .append(new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(Calendar.getInstance().getTime())).append(".png").toString();

        // Android 10 and later save through MediaStore with a relative path
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            LogUtil.logInfo("TagTOP", "folder name" + saveFolder);
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, imageName);
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/" + editImage.getString(R.string.app_name) + File.separator + savedFolderName);
            // IS_PENDING hides the entry from other apps until the bytes are written; it is
            // cleared only after the stream is closed.
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, true);
            Uri uri = editImage.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            if (uri != null) {
                boolean saved = false;
                try {
                    OutputStream fos = editImage.getContentResolver().openOutputStream(uri);
                    if (fos != null) {
                        try {
                            saved = saveBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            fos.close();
                        }
                    }
                } catch (IOException e) {
                    saved = false;
                    e.printStackTrace();
                }
                // Only a fully written image becomes visible; an entry without one is removed.
                if (saved) {
                    contentValues.put(MediaStore.MediaColumns.IS_PENDING, false);
                    editImage.getContentResolver().update(uri, contentValues, null, null);
                } else {
                    editImage.getContentResolver().delete(uri, null, null);
                }
            }
            LogUtil.logInfo("TagTOP", "URL->" + uri);
        } else {
            // Before Android 10 the file is written straight into cutPhotosFolder and then registered
            // through the DATA column so the gallery lists it.
            if (!saveFolder.exists()) {
                saveFolder.mkdirs();
            }
            File imageFile = new File(saveFolder, imageName);
            try {
                OutputStream fos = new FileOutputStream(imageFile);
                boolean saved = false;
                try {
                    saved = saveBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.close();
                } catch (Exception e) {
                    saved = false;
                    e.printStackTrace();
                }
                // A file that was not fully written is removed instead of registered.
                if (saved) {
                    ContentValues contentValues2 = new ContentValues();
                    contentValues2.put(MediaStore.MediaColumns.DATA, imageFile.getAbsolutePath());
                    editImage.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues2);
                } else {
                    imageFile.delete();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            imageFile.getAbsolutePath();
        }

        // Keeps the saved bitmap for the share screen that follows.
        AppUtils.lastSharedBitmap = this.editImage.resultBitmap;

        editImage.nextAction = 101;
        MyApplication.pendingCount++;

        boolean isAdEnabled = !MyApplication.instance.getConfigString("remote_drip_art_eraser_activity_inter_ad_on_off").equals("0");
        boolean isAdReady = isAdEnabled && AdManager.isAdEnabled();
        if (isAdEnabled && isAdReady && MyApplication.instance.forwardInterAd != null) {
            MyApplication.instance.forwardInterAd.setActivity(editImage);
            MyApplication.adManager = editImage.adManager;
            MyApplication.instance.forwardInterAd.showInterstitial();
        } else {
            EditImage.continueAfterAd(editImage);
        }
    }
}
