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
        return PrefsManager.getInstance(context).getString(type + "_" + name, null);
    }

    public static void saveCachedData(Context context, String json, String name, String type) {
        PrefsManager.getInstance(context).putString(type + "_" + name, json);
    }

    public static String getCachedData(String key) {
        return getCachedData(MyApplication.instance, key, "data");
    }

    public static void saveCachedData(String json, String key) {
        saveCachedData(MyApplication.instance, json, key, "data");
    }

    public static String getCachedJson(Context context, String name, String type) {
        return getCachedData(context, name, type);
    }

    public static void saveCachedJson(Context context, String json, String name, String type) {
        saveCachedData(context, json, name, type);
    }

    public static String getCachedResponse(Context context, String name, String type) {
        return getCachedData(context, name, type);
    }

    public static void saveResponse(Context context, String json, String name, String type) {
        saveCachedData(context, json, name, type);
    }

    public static String getSavedJson(Context context, String name, String type) {
        return getCachedData(context, name, type);
    }

    public static String loadCachedJson(Context context, String name, String type) {
        return getCachedData(context, name, type);
    }

    public static void saveJson(Context context, String json, String name, String type) {
        saveCachedData(context, json, name, type);
    }

    public static String readJson(Context context, String name, String type) {
        return getCachedData(context, name, type);
    }

    public static void writeJson(Context context, String json, String name, String type) {
        saveCachedData(context, json, name, type);
    }

    public static String getCategoryCache(Context context, String name, String type) {
        return getCachedData(context, name, type);
    }

    /** The whole answer of a quotes category, as getCategoryCache(context, name, "quotesOnPhoto") reads it. */
    public static void cacheCategory(Context context, JSONObject json, String name) {
        saveCachedData(context, json.toString(), name, "quotesOnPhoto");
    }

    public static String getCachedString(String key) {
        return getCachedData(key);
    }

    public static void saveCachedString(String json, String key) {
        saveCachedData(json, key);
    }

    public static String getCache(Context context, String key) {
        return getCachedData(context, key, "data");
    }

    public static void putCache(Context context, String json, String key) {
        saveCachedData(context, json, key, "data");
    }

    /** Text-on-background images: downloaded here, and looked up here as "<Img_name>.png". */
    public static String getDownloadDir() {
        return folder("TextOnBackground");
    }

    public static String getFolderPath() {
        return getDownloadDir();
    }

    public static String getThumbFolderPath() {
        return getDownloadDir();
    }

    /** Online sticker images. */
    public static String getCacheDirPath() {
        return folder("Stickers");
    }

    /** Photo overlay frames, downloaded as "<Img_name>.jpg". */
    public static String getFrameDirectory() {
        return folder("PhotoOverlay");
    }

    private static String folder(String name) {
        File dir = new File(MyApplication.instance.getFilesDir(), name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
