/*
 * Save button handler that builds the result bitmap, writes it to the cut photos folder and keeps
 * it for sharing. It then moves on through an optional interstitial ad. In edit mode 2 it first
 * calls updateImage(true) and redraws the canvas as original, green tint, then working bitmap;
 * other modes only build the result.
 */
package app.belnorio.listeners;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.belnorio.activity.EditImage;
import com.dorreto.Activity.MyApplication;
import ads.interstitial.AdManager;
import app.util2.AppUtils;

public class SaveImageClickListener implements View.OnClickListener {
    public final EditImage editImage;

    public SaveImageClickListener(EditImage editImage) {
        this.editImage = editImage;
    }

    @Override
    public void onClick(View v) {
        if (editImage.editMode == 2) {
            editImage.updateImage(true);
            editImage.createResultBitmap();

            Bitmap currentModifiedBitmap = editImage.workingBitmap;
            // The second argument false makes this copy immutable; it is drawn on top of the tint
            // below.
            Bitmap processedBitmap = currentModifiedBitmap.copy(currentModifiedBitmap.getConfig(), false);

            editImage.drawCanvas.drawBitmap(editImage.originalBitmap, 0.0f, 0.0f, null);
            // Alpha 150 of 255 lays a partly see-through green over the original, and the tint
            // stays visible wherever the copy drawn next is transparent.
            editImage.drawCanvas.drawColor(Color.argb(150, 0, 255, 20));
            editImage.drawCanvas.drawBitmap(processedBitmap, 0.0f, 0.0f, null);
        } else {
            editImage.createResultBitmap();
        }

        Bitmap saveBitmap = editImage.resultBitmap;

        // Saved to the cut photos folder as the segmentation's cut-out is; a save that fails leaves
        // no entry behind.
        AppUtils.saveImage(editImage, saveBitmap, AppUtils.cutPhotosFolder, AppUtils.cutPhotosFolderName);

        // The reference is stored, not a copy, so the shared bitmap is the same object that was
        // just saved.
        AppUtils.lastSharedBitmap = this.editImage.resultBitmap;

        // Step 101 and the pending count are set before the branch, so the ad path and the direct
        // path both see them.
        editImage.nextAction = 101;
        MyApplication.pendingCount++;

        // Taken together, the ad shows only when this config value is not "0", ads are enabled
        // globally and an ad object is present.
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
