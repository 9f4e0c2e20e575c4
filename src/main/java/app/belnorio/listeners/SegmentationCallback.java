package app.belnorio.listeners;

import com.huawei.hmf.tasks.OnSuccessListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import android.graphics.Bitmap;
import android.widget.Toast;

import app.util2.AppUtils;
import app.util2.LogUtil;

import com.belnorio.activity.DripEffectActivity;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;

// Receives the segmentation result, saves the cut-out foreground and shows it
public class SegmentationCallback implements OnSuccessListener<MLImageSegmentation> {

    public final DripEffectActivity activity;

    public SegmentationCallback(DripEffectActivity activity) {
        this.activity = activity;
    }

    /**
     * A null result shows a failure toast; the progress dialog is closed on every path.
     */
    @Override
    public void onSuccess(MLImageSegmentation segmentation) {

        Bitmap bitmap;
        DripEffectActivity activity = this.activity;

        if (segmentation != null) {
            // The foreground is stored in a shared field, previewed, and saved to the cut photos
            // folder unless it is empty.
            AppUtils.lastSharedBitmap = bitmap = segmentation.getForeground();

            Glide.with(activity).load(AppUtils.lastSharedBitmap).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(activity.previewImage);

            // A foreground identical to an empty bitmap means nothing could be cut out
            if (AppUtils.lastSharedBitmap != null) {
                // Compares against a new bitmap of the same size and config to detect an empty
                // foreground.
                Bitmap blankBitmap = Bitmap.createBitmap(AppUtils.lastSharedBitmap.getWidth(), AppUtils.lastSharedBitmap.getHeight(), AppUtils.lastSharedBitmap.getConfig());
                if (AppUtils.lastSharedBitmap.sameAs(blankBitmap)) {
                    Toast.makeText(activity, "Selected image not able to cut, Please pick another photo", Toast.LENGTH_SHORT).show();
                    // Finishes the activity, but the dialog is still dismissed afterwards.
                    activity.finish();
                } else {
                    AppUtils.saveImage(activity, bitmap, AppUtils.cutPhotosFolder, AppUtils.cutPhotosFolderName);
                    LogUtil.logInfo("TagTOP", "Save Path : " + AppUtils.savedImageName);
                }
            }

            if (activity.progressDialog != null)
                activity.progressDialog.dismiss();

        } else {

            Toast.makeText(activity.getApplicationContext(), "Fail to Crop Background", Toast.LENGTH_SHORT).show();
            if (activity.progressDialog != null)
                activity.progressDialog.dismiss();
        }

    }
}
