/*
 * Static helpers with no state of their own. Each copy method creates the target folder first and
 * streams through one shared loop; failures are logged or printed, never thrown, so callers must
 * check for the file afterwards. The JSON parsers turn a content-server answer or a cached string
 * into model lists. The theme parsers also fill in each item's local zip and unzip folders from
 * the type, while the frame parsers return null on bad input.
 */
package app.util;

import app.collage.puzzle.view.layout.base.BasePuzzleLayout;
import app.collage.puzzle.view.layout.shape.ShapeLayout;
import app.puzzle.view.PuzzleLayout;
import android.content.Context;
import android.util.Log;

import app.util2.AppUtils;

import com.dorreto.Activity.MyApplication;
import com.dorreto.model.FrameCategory;
import com.dorreto.model.FrameChildCategoryModel;
import com.dorreto.model.ThemeByCategoryModel;
import com.dorreto.model.ThemeCategoryModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * File helpers of the editor's packs: copying bundled zips out of the assets, unzipping them, and
 * reading the content server's JSON answers into the app's models.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /** Copies the asset at assetPath to dirPath/fileName; a missing asset leaves no file. */
    public static void copyAsset(Context context, String assetPath, String fileName, String dirPath) {
        // The folder must exist before the output stream opens. mkdirs returns false when the
        // folder already exists, which is harmless here.
        new File(dirPath).mkdirs();
        // Opening the asset throws before copy creates the target, which is why a missing asset
        // leaves nothing on disk. An error part way through the copy keeps whatever was already
        // written.
        try (InputStream in = context.getAssets().open(assetPath)) {
            copy(in, new File(dirPath, fileName));
        } catch (IOException e) {
            // Any IOException, whether from opening or from copying, ends here; the caller gets no
            // signal.
            Log.d("FileUtils", "no asset " + assetPath);
        }
    }

    /** Copies a file into dirPath under the given name. */
    public static void copyFile(File source, String fileName, String dirPath) {
        new File(dirPath).mkdirs();
        // Same shape as copyAsset: an unreadable source throws before the target is opened, and
        // the error is only printed.
        try (InputStream in = new FileInputStream(source)) {
            copy(in, new File(dirPath, fileName));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by both copy methods. It closes only the output stream; the caller's
     * try-with-resources closes the input.
     */
    private static void copy(InputStream in, File target) throws IOException {
        try (OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream. Any other count is written exactly, since
            // the last chunk can be short: a 10000-byte asset is written as 8192 bytes, then 1808.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
    }

    /**
     * Delegates to AppUtils.unzipBundle and only prints an IOException, so a failed unzip is not
     * reported to the caller.
     */
    public static void unzip(File zipFile, File destination) {
        try {
            AppUtils.unzipBundle(zipFile, destination);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The "data" array of a theme list. Each theme's zip is looked for in the type's zip folder
     * under the name its bundle URL ends with, and is unzipped in the type's theme folder.
     */
    public static List<ThemeByCategoryModel> parseThemes(Context context, String json, String type) {
        // A JSONException ends the loop but keeps the themes parsed before it, so a malformed item
        // gives a shorter list rather than none.
        List<ThemeByCategoryModel> themes = new ArrayList<>();
        try {
            // A missing "data" key or an answer that is not an object throws here, which gives an
            // empty list.
            JSONArray data = new JSONObject(json).getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.getJSONObject(i);
                ThemeByCategoryModel theme = new ThemeByCategoryModel();
                // The opt getters give 0 or an empty string for a missing key instead of throwing,
                // so one absent field does not drop the theme.
                theme.setId(item.optInt("Id"));
                theme.setApplication_Id(item.optInt("Application_Id"));
                theme.setCat_Id(item.optInt("Cat_Id"));
                theme.setTheme_Name(item.optString("Theme_Name"));
                theme.setTheme_Bundle(item.optString("Theme_Bundle"));
                theme.setBundle_size(item.optLong("bundle_size"));
                theme.setThumnail_Big(item.optString("Thumnail_Big"));
                theme.setThumnail_Small(item.optString("Thumnail_Small"));
                theme.setNoOfImages(item.optInt("NoOfImages"));
                theme.setIs_Preimum(item.optInt("Is_Preimum"));
                theme.setStatus(item.optInt("Status"));
                theme.setCreatedAt(item.optString("CreatedAt"));
                theme.setUpdatedAt(item.optString("UpdatedAt"));
                String bundle = theme.getTheme_Bundle();
                // The zip name is the text after the last slash of the bundle URL:
                // "a/b/summer.zip" gives "summer.zip". With no slash, lastIndexOf gives -1 and the
                // whole string is kept.
                theme.setmAssetFileName(bundle.substring(bundle.lastIndexOf('/') + 1));
                theme.setZipDownloadPath(AppUtils.getZipBundleFolder(context, type));
                theme.setUnzipDownloadPath(AppUtils.getThemeUnzipFolder(context, type));
                // Offline availability means only that the zip is already in the type's zip
                // folder; the unzip folder is not checked.
                theme.setOfflineAvail(new File(theme.getZipDownloadPath(), theme.getmAssetFileName()).exists());
                themes.add(theme);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return themes;
    }

    /** The drip templates of one category. */
    public static List<ThemeByCategoryModel> parseThemes(String json, String categoryName, String type) {
        // Uses the application as the Context, so the folders resolve the same way for every
        // caller.
        return parseThemes(MyApplication.instance, json, type);
    }

    /** The "data" array of a category list, each with the type's zip and theme folders. */
    public static List<ThemeCategoryModel> parseThemeCategories(Context context, String json, String type) {
        List<ThemeCategoryModel> categories = new ArrayList<>();
        try {
            JSONArray data = new JSONObject(json).getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.getJSONObject(i);
                ThemeCategoryModel category = new ThemeCategoryModel();
                // Ids stay strings here. showCategoryTabs later parses them with Integer.parseInt,
                // so they must be numeric.
                category.setId(item.optString("Id"));
                category.setApplication_Id(item.optString("Application_Id"));
                category.setCat_Name(item.optString("Cat_Name"));
                category.setCat_Thumbnail(item.optString("Cat_Thumbnail"));
                category.setCreatedAt(item.optString("CreatedAt"));
                category.setDefaultBundleZipPath(AppUtils.getZipBundleFolder(context, type));
                category.setDefaultBundleunZipPath(AppUtils.getThemeUnzipFolder(context, type));
                categories.add(category);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return categories;
    }

    /** A whole frame list answer ({"data": [...]}), or null. */
    public static ArrayList<FrameChildCategoryModel> parseFrameList(String json) {
        try {
            // Re-serializes the "data" array and passes it to parseFrameChildCategories, so a live
            // answer and a cached array go through one parser.
            return json == null ? null : parseFrameChildCategories(new JSONObject(json).getJSONArray("data").toString());
        } catch (JSONException e) {
            return null;
        }
    }

    /** A cached array of frames, or null. */
    public static ArrayList<FrameChildCategoryModel> parseFrameChildCategories(String json) {
        if (json == null) {
            return null;
        }
        try {
            // Unlike parseThemes, any JSONException drops the frames parsed so far and the method
            // returns null.
            JSONArray data = new JSONArray(json);
            ArrayList<FrameChildCategoryModel> frames = new ArrayList<>();
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.getJSONObject(i);
                FrameChildCategoryModel frame = new FrameChildCategoryModel();
                frame.setChild_Frame_Category_Id(item.optInt("Child_Frame_Category_Id"));
                frame.setFrameCategory_Id(item.optString("FrameCategory_Id"));
                frame.setStatus(item.optString("Status"));
                frame.setImg_name(item.optString("Img_name"));
                frame.setThumbnail_img(item.optString("thumbnail_img"));
                frame.setImg_full_url(item.optString("Img_full_url"));
                frame.setIsHorizontal(item.optString("IsHorizontal"));
                frames.add(frame);
            }
            return frames;
        } catch (JSONException e) {
            return null;
        }
    }

    /** A cached array of overlay categories ({FrameCategory_Id, Category_Name}), or null. */
    public static List<FrameCategory> parseFrameCategories(String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONArray data = new JSONArray(json);
            List<FrameCategory> categories = new ArrayList<>();
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.getJSONObject(i);
                FrameCategory category = new FrameCategory();
                // getInt and getString throw on a missing or mistyped field, so one bad entry
                // makes the whole result null.
                category.setId(item.getInt("FrameCategory_Id"));
                category.setCat_Name(item.getString("Category_Name"));
                categories.add(category);
            }
            return categories;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * A new collage layout of the kind, type and count that the info names, with its padding and
     * radian.
     */
    public static PuzzleLayout createLayout(PuzzleLayout.Info info) {
        // Calling equals on the literal lets a null kind fall through to BasePuzzleLayout; only
        // the exact string "shape" selects ShapeLayout.
        PuzzleLayout layout = "shape".equals(info.kind) ? new ShapeLayout(info.count, info.type) : new BasePuzzleLayout(info.count, info.type);
        layout.setPadding(info.padding);
        layout.setRadian(info.radian);
        return layout;
    }
}
