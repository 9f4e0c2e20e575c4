/*
 * Installs a loaded bitmap as the editor's background and brings dependent state in line with it.
 * It records the bitmap's size as the base size, keeps it as originalBitmap, schedules a
 * background update, optionally rebuilds the text layers, and refreshes an open background
 * category panel.
 */
package app.velleren.editor;

import android.graphics.Bitmap;

import androidx.fragment.app.Fragment;

import com.velleren.activity.VelleRenEditorActivity;
import com.velleren.fragment.bg.BackgroundCategoryFragment;
import com.dorreto.Activity.MyApplication;

import app.util2.LogUtil;

import java.util.Objects;

public class SetBitmapTask implements Runnable {
    private final VelleRenEditorActivity.BitmapLoadCallback owner;
    private final Bitmap bitmap;

    public SetBitmapTask(VelleRenEditorActivity.BitmapLoadCallback owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        VelleRenEditorActivity.BitmapLoadCallback callback = this.owner;
        callback.activity.backgroundImage.setImageBitmap(this.bitmap);
        this.bitmap.setHasAlpha(true);
        // Base width and height follow the bitmap's pixel size and are set before any text layers
        // are restored.
        callback.activity.baseWidth = this.bitmap.getWidth();
        callback.activity.baseHeight = this.bitmap.getHeight();
        VelleRenEditorActivity act = callback.activity;
        act.originalBitmap = this.bitmap;
        act.scheduleBackgroundUpdate();

        String logTag = "loadBitmap";
        LogUtil.logDebug(logTag, "bitmapWidth -> " + callback.activity.baseWidth);
        LogUtil.logDebug(logTag, "bitmapHeight -> " + callback.activity.baseHeight);

        if (callback.addView) {
            LogUtil.logDebug(logTag, "addView -> ");
            // Restoring layers needs theme data; a null themeTextData throws here before any layer
            // is touched.
            Objects.requireNonNull(act.themeTextData);
            VelleRenEditorActivity.restoreTextLayers(act);
            act.setupLayerRecycler();
            act.bringItemsToFront();
        }
        // The panel check goes through the activity held by MyApplication, not the callback's
        // activity.
        Fragment fragment = MyApplication.velleRenEditorActivity.getCurrentFragment();
        if (fragment instanceof BackgroundCategoryFragment) {
            BackgroundCategoryFragment bgFragment = (BackgroundCategoryFragment) MyApplication.velleRenEditorActivity.getCurrentFragment();
            bgFragment.notifyImageFragments();
        }
    }
}
