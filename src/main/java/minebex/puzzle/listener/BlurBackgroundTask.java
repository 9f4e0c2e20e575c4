package minebex.puzzle.listener;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.Log;

import com.minebex.activity.PuzzleViewActivity;
import offscreen.egl.gl.EglHelper;
import minebex.puzzle.editor.tools.adapter.BackgroundAdapter;

import java.text.MessageFormat;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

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
    
    private static final String TAG = "libCGE_java";
    
    @Override
    public Object doInBackground(Object[] voids) {
        // Assumes the item's drawable is a BitmapDrawable; any other type throws a
        // ClassCastException.
        Bitmap bitmap = ((BitmapDrawable)background.drawable).getBitmap();
        
        EGLContext shareContext = EGL10.EGL_NO_CONTEXT;
        
        EglHelper eglHelper = new EglHelper();
        // The EGL client version attribute, asked for as 2.
        int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
    
        int[] contextAttrs = new int[]{
                EGL_CONTEXT_CLIENT_VERSION, 2,
                EGL10.EGL_NONE
        };
        int[] configAttribs = new int[]{
                EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT,
                EGL10.EGL_RENDERABLE_TYPE, 4,
                EGL10.EGL_RED_SIZE, 8,
                EGL10.EGL_GREEN_SIZE, 8,
                EGL10.EGL_BLUE_SIZE, 8,
                EGL10.EGL_ALPHA_SIZE, 8,
                EGL10.EGL_NONE
        };
        
        EGLConfig[] configs = new EGLConfig[1];
        int[] configsNum = new int[1];
        int[] version = new int[2];
        
        // A 64x64 pbuffer surface only gives the context a current target; the filter works on the
        // bitmap and not on this surface.
        int attrListSurface[] = {
                EGL10.EGL_WIDTH, 64,
                EGL10.EGL_HEIGHT, 64,
                EGL10.EGL_NONE
        };
        
        boolean created = false;
    
        eglHelper.egl = (EGL10) EGLContext.getEGL();
    
        eglHelper.display = eglHelper.egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
    
        // Each setup step is attempted only when the previous one succeeded; a failure is logged
        // and leaves created false.
        if (eglHelper.display == EGL10.EGL_NO_DISPLAY) {
            Log.e(TAG, String.format("eglGetDisplay() returned error 0x%x", eglHelper.egl.eglGetError()));
        }
        else if (!eglHelper.egl.eglInitialize(eglHelper.display, version)) {
            Log.e(TAG, String.format("eglInitialize() returned error 0x%x", eglHelper.egl.eglGetError()));
        }
        else {
            Log.i(TAG, String.format("eglInitialize - major: %d, minor: %d", version[0], version[1]));
        
            if (!eglHelper.egl.eglChooseConfig(eglHelper.display, configAttribs, configs, 1, configsNum)) {
                Log.e(TAG, String.format("eglChooseConfig() returned error 0x%x", eglHelper.egl.eglGetError()));
            }
            else {
                Log.i(TAG, String.format("Config num: %d, has sharedContext: %s", configsNum[0], shareContext == EGL10.EGL_NO_CONTEXT ? "NO" : "YES"));
            
                eglHelper.config = configs[0];
            
                eglHelper.context = eglHelper.egl.eglCreateContext(eglHelper.display, eglHelper.config, shareContext, contextAttrs);
                if (eglHelper.context == EGL10.EGL_NO_CONTEXT) {
                    Log.e(TAG, "eglCreateContext Failed!");
                }
                else {
                    eglHelper.surface = eglHelper.egl.eglCreatePbufferSurface(eglHelper.display, eglHelper.config, attrListSurface);
                    if (eglHelper.surface == EGL10.EGL_NO_SURFACE) {
                        Log.e(TAG, "eglCreatePbufferSurface Failed!");
                    }
                    else if (eglHelper.egl.eglMakeCurrent(eglHelper.display, eglHelper.surface, eglHelper.surface, eglHelper.context)) {
                        int[] clientVersion = new int[1];
                        eglHelper.egl.eglQueryContext(eglHelper.display, eglHelper.context, EGL_CONTEXT_CLIENT_VERSION, clientVersion);
                    
                        Log.i(TAG, "EGLContext created, client version " + clientVersion[0]);
                    
                        GL10 gl = (GL10) eglHelper.context.getGL();
                        created = true;
                    }
                    else {
                        Log.e(TAG, "eglMakeCurrent failed:" + eglHelper.egl.eglGetError());
                    }
                }
            }
        }
        // When setup fails, eglHelper becomes null and the eglMakeCurrent call below throws a
        // NullPointerException.
        if (!created) {
            eglHelper.release();
            eglHelper = null;
        }
        if (!eglHelper.egl.eglMakeCurrent(eglHelper.display, eglHelper.surface, eglHelper.surface, eglHelper.context)) {
            Log.e(TAG, "eglMakeCurrent failed:" + eglHelper.egl.eglGetError());
        }
        CGEImageHandler imageHandler = new CGEImageHandler();
        imageHandler.initWithBitmap(bitmap);
        // Builds the filter string "@blur lerp 0.5", which sets the blur strength to 0.5.
        imageHandler.setFilterWithConfig(MessageFormat.format("@blur lerp {0}", "0.5"));
        imageHandler.processFilters();
        Bitmap result = imageHandler.getResultBitmap();
        // Releases the EGL resources only after the result bitmap has been read.
        eglHelper.release();
        return result;
    }
    
    @Override
    public void onPostExecute(Object res) {
        Bitmap result = (Bitmap)res;
        activity.showLoading(false);
        BitmapDrawable blurDrawable = new BitmapDrawable(activity.getResources(), result);
        activity.puzzleView.setBackground(blurDrawable);
    }
    
    public BlurBackgroundTask(PuzzleViewActivity activity, BackgroundAdapter.BackgroundItem item) {
        this.activity = activity;
        this.background = item;
    }
}
