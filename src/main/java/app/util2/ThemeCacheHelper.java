package app.util2;

import android.content.Context;

import com.dorreto.Activity.MyApplication;

import org.json.JSONObject;

import java.io.File;

/**
 * Keeps the server's JSON answers in PrefsManager's preferences, one entry per type and name (the
 * callers keep the matching last-load times there too), and names the folders that downloaded
 * images go to.
 */
public final class ThemeCacheHelper {
    private ThemeCacheHelper() {
    }

    /** The cached JSON of one type (e.g. "bg") and name (e.g. a category), or null. */
    public static String getCachedData(Context context, String name, String type) {
        // The key is type + "_" + name, so type "bg" with name "Nature" is stored as "bg_Nature".
        // Different pairs can share a key, as ("a", "b_c") and ("a_b", "c") both give "a_b_c".
        return PrefsManager.getInstance(context).getString(type + "_" + name, null);
    }

    public static void saveCachedData(Context context, String json, String name, String type) {
        PrefsManager.getInstance(context).putString(type + "_" + name, json);
    }

    public static String getCachedData(String key) {
        // The one-argument forms use type "data", so key "x" is stored as "data_x".
        return getCachedData(MyApplication.instance, key, "data");
    }

    public static void saveCachedData(String json, String key) {
        saveCachedData(MyApplication.instance, json, key, "data");
    }

    /** The whole answer of a quotes category, as getCachedData(context, name, "quotesOnPhoto") reads it. */
    public static void cacheCategory(Context context, JSONObject json, String name) {
        // Stored as the whole JSON text, to be parsed again when read.
        saveCachedData(context, json.toString(), name, "quotesOnPhoto");
    }

    /** Text-on-background images: downloaded here, and looked up here as "<Img_name>.png". */
    public static String getDownloadDir() {
        return folder("TextOnBackground");
    }

    /** Online sticker images. */
    public static String getCacheDirPath() {
        return folder("Stickers");
    }

    /** Photo overlay frames, downloaded as "<Img_name>.jpg". */
    public static String getFrameDirectory() {
        return folder("PhotoOverlay");
    }

    /**
     * Under the app's internal files folder. It is created on every call, and the path is returned
     * whether or not mkdirs succeeded.
     */
    private static String folder(String name) {
        File dir = new File(MyApplication.instance.getFilesDir(), name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
