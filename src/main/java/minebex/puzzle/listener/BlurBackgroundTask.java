package minebex.puzzle.listener;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

import com.minebex.activity.PuzzleViewActivity;
import org.wysaid.common.SharedContext;
import app.puzzle.adapter.BackgroundAdapter;

import java.text.MessageFormat;


import org.wysaid.nativePort.CGEImageHandler;

/**
 * Blurs a background bitmap on a worker thread using an offscreen EGL context, then sets the
 * result as the puzzle background.
 */
public class BlurBackgroundTask extends AsyncTask {
    
    public final PuzzleViewActivity activity;
    public final BackgroundAdapter.BackgroundItem background;
    
    @Override
    public void onPreExecute() {
        activity.showLoading(true);
    }
    
    @Override
    public Object doInBackground(Object[] voids) {
        // Assumes the item's drawable is a BitmapDrawable; any other type throws a
        // ClassCastException.
        Bitmap bitmap = ((BitmapDrawable)background.drawable).getBitmap();
        
        // An off-screen GL context, current on this thread, for the filter to run in.
        SharedContext eglHelper = SharedContext.create();
        // No context could be made: there is no blurred result.
        if (eglHelper == null) {
            return null;
        }
        eglHelper.makeCurrent();
        CGEImageHandler imageHandler = new CGEImageHandler();
        imageHandler.initWithBitmap(bitmap);
        // Builds the filter string "@blur lerp 0.5", which sets the blur strength to 0.5.
        imageHandler.setFilterWithConfig(MessageFormat.format("@blur lerp {0}", "0.5"));
        imageHandler.processFilters();
        Bitmap result = imageHandler.getResultBitmap();
        // Releases the handler and the EGL resources only after the result bitmap has been read.
        imageHandler.release();
        eglHelper.release();
        return result;
    }
    
    @Override
    public void onPostExecute(Object res) {
        Bitmap result = (Bitmap)res;
        activity.showLoading(false);
        if (result == null) {
            return;
        }
        BitmapDrawable blurDrawable = new BitmapDrawable(activity.getResources(), result);
        activity.puzzleView.setBackground(blurDrawable);
    }
    
    public BlurBackgroundTask(PuzzleViewActivity activity, BackgroundAdapter.BackgroundItem item) {
        this.activity = activity;
        this.background = item;
    }
}
