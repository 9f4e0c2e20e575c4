/*
 * Decodes the image at AppUtils.lastSharedUri, turns it upright using its EXIF orientation and
 * scales it to fit the screen while keeping its aspect ratio. The result is published in
 * AppUtils.lastBitmap; it is null when decoding gives nothing or any step throws, including
 * running out of memory.
 */
package app.velleren.editor;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;

import com.velleren.activity.VelleRenEditorActivity;

import app.util2.AppUtils;

public final class LoadBackgroundTask implements Runnable {
    private final VelleRenEditorActivity activity;

    public LoadBackgroundTask(VelleRenEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        VelleRenEditorActivity act = this.activity;
        Uri uri = AppUtils.lastSharedUri;
        Bitmap bitmap = null;
        try {
            Bitmap loaded = MediaStore.Images.Media.getBitmap(act.getContentResolver(), uri);
            Log.i("TagTOP", (loaded == null) ? "NULL" : "NOT NULL");

            if (loaded != null) {
                String path = act.getRealPathFromUri(uri);
                Log.i("TagTOP", "Temp path : " + path);

                // Content that has no real file path is read through its stream instead.
                ExifInterface exif = path != null ? new ExifInterface(path) : new ExifInterface(act.getContentResolver().openInputStream(uri));
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                // EXIF orientations other than the three plain rotations, such as mirrored ones,
                // leave the rotation at 0.
                int rotationDegree = 0;
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    rotationDegree = 90;
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                    rotationDegree = 180;
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    rotationDegree = 270;
                }
                Matrix mat = new Matrix();
                mat.postRotate(rotationDegree);
                // Rotating first means the fit below uses upright dimensions; a 90 or 270 degree
                // turn swaps width and height.
                Bitmap rotated = Bitmap.createBitmap(loaded, 0, 0, loaded.getWidth(), loaded.getHeight(), mat, true);
                DisplayMetrics metrics = new DisplayMetrics();
                act.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int width = metrics.widthPixels;
                int heightPixels = metrics.heightPixels;
                if (heightPixels > 0 && width > 0) {
                    float ratio = (float) rotated.getWidth() / rotated.getHeight();
                    float screenRatio = (float) width / (float) heightPixels;
                    // Fit inside the screen: a 2000x1000 image (ratio 2.0) on a 1080x1920 screen
                    // (0.5625) takes the else branch, height becomes 1080 / 2 = 540, giving
                    // 1080x540; a 1000x2000 image (0.5) gets width 1920 * 0.5 = 960, giving
                    // 960x1920.
                    boolean screenWider = screenRatio > ratio;
                    if (screenWider) {
                        width = (int) ((float) heightPixels * ratio);

                    } else {
                        heightPixels = (int) ((float) width / ratio);
                    }
                    bitmap = Bitmap.createScaledBitmap(rotated, width, heightPixels, true);
                } else {
                    // Without usable screen metrics the rotated bitmap is kept unscaled.
                    bitmap = rotated;
                }
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Written even on failure, so any previous bitmap is replaced by null.
        AppUtils.lastBitmap = bitmap;
    }
}
