/*
 * Static helpers plus static state shared across screens: unit conversion, RecyclerView spacing,
 * toasts, saving bitmaps to the gallery, resizing and rotating bitmaps, network checks, zip
 * extraction and private folder paths. saveImage both returns its result and records it in
 * savedImageName and savedFilePath, and on Android 10 and later in savedImageUri, for other code
 * to read later. The path helpers create their folder if it is missing before returning its path.
 */
package app.util2;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.axion.textonphotoimage.R;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class AppUtils {

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 10dp at density 2.625 gives
     * 26.25 + 0.5 = 26.75, so 26.
     */
    public static int dpToPx(Context context, int valueInDp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (valueInDp * metrics.density + 0.5f);
    }

    /**
     * Same rounding as dpToPx, but scaledDensity also includes the user's font size setting.
     */
    public static int spToPx(Context context, int valueInSp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (valueInSp * metrics.scaledDensity + 0.5f);
    }

    /**
     * Sets top spacing only for layout positions 0, 1 and 2, which fall through to one assignment;
     * the method sets no offset for any other position.
     */
    public static class TopSpacingDecoration extends RecyclerView.ItemDecoration {
        public int topSpacing;

        public TopSpacingDecoration(int topSpacing) {
            this.topSpacing = topSpacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int i = parent.getChildLayoutPosition(view);
            switch (i) {
                case 0:
                case 1:
                case 2:
                    outRect.top = topSpacing; // top edge
            }
        }
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Unlike showToast, this does nothing when context is null.
     */
    public static void showNoInternetToast(Context context) {
        if (context != null) {
            Toast.makeText(context, context.getResources().getString(R.string.internet_not_avail), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shared static state: each value stays until some code overwrites it.
     */
    public static Uri savedImageUri = null, lastSharedUri = null;
    public static Bitmap lastSharedBitmap = null;
    public static Bitmap lastBitmap = null;
    /**
     * Computed once when the class loads, from the public Pictures directory; it ends in a
     * separator, so folder names can be appended directly.
     */
    public static String savedFolderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + "Text On Photo" + File.separator;
    public static String dorreToFolderName = "Text On Photo", belnoRioFolderName = "Drip Art", mineBexFolderName = "Photo Collage", cutPhotosFolderName = "Cut Photos";
    public final static File dorreToFolder = new File(savedFolderPath + dorreToFolderName);
    public final static File belnoRioFolder = new File(savedFolderPath + belnoRioFolderName);
    public final static File mineBexFolder = new File(savedFolderPath + mineBexFolderName);
    public final static File cutPhotosFolder = new File(savedFolderPath + cutPhotosFolderName);
    public static String savedFilePath = null, savedImageName = null, lastImageName = null;
    public static String lastPath = null;
    public static String bgImagePath = null, neonImagePath = null, cutImagePath = null, maskImagePath = null;
    public static int lastMode, deleteFlag, savedFrom, appId = 63, dripAppId = 109, quotesAppId = 106;

    /**
     * Saves bmpImg as a PNG named from the current time and returns where it went, or null on
     * failure. On Android 10 and later it writes through a pending MediaStore row under
     * Pictures/<app name>/folderName and returns the content URI string, using folderPath only for
     * logging; earlier versions write into folderPath and return the file's absolute path.
     */
    public static String saveImage(Activity ctx, Bitmap bmpImg, File folderPath, String folderName) {

        String savedImagePath = null;

        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        Date now = Calendar.getInstance().getTime();
        // Names repeat within one second; on the older path, a second save in the same second
        // opens the same file and replaces it.
        savedImageName = "IMG_" + formatter.format(now) + ".png";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            LogUtil.logInfo("TAGPATH","folder name" + folderPath);


            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            values.put(MediaStore.Images.Media.DISPLAY_NAME, savedImageName);
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + ctx.getString(R.string.app_name) + File.separator + folderName);
            // While pending, the row is hidden from other apps until the bitmap is fully written.
            values.put(MediaStore.Images.Media.IS_PENDING, true);
            // RELATIVE_PATH and IS_PENDING are introduced in API 29.

            Uri uri = ctx.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                boolean saved = false;
                try {
                    OutputStream outputStream = ctx.getContentResolver().openOutputStream(uri);
                    if (outputStream != null) {
                        try {

                            // PNG is lossless, so the quality of 100 has no effect.
                            saved = bmpImg.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // An IOException thrown on close reaches the outer catch, which treats
                            // the save as failed.
                            outputStream.close();
                        }
                    }
                    if (saved) {
                        // The same values are sent again with IS_PENDING cleared, which publishes
                        // the finished image.
                        values.put(MediaStore.Images.Media.IS_PENDING, false);
                        ctx.getContentResolver().update(uri, values, null, null);
                    }
                } catch (IOException e) {
                    saved = false;
                    e.printStackTrace();
                }
                // An entry whose image was not written is removed, and the save gives no path.
                if (!saved) {
                    ctx.getContentResolver().delete(uri, null, null);
                    uri = null;
                }
            }
            LogUtil.logInfo("TAGPATH","URL->" + uri);
            savedImageUri = uri;
            // If the insert or the write failed, both savedImageUri and the returned string are
            // null.
            savedImagePath = uri == null ? null : uri.toString();
        } else {
            // Missing parent folders are created; if that fails, opening the file throws
            // FileNotFoundException, which is caught below and leaves the result null.
            if (!folderPath.exists()) {
                folderPath.mkdirs();
            }
            File saveImageFile = new File(folderPath, savedImageName);
            try {
                OutputStream outputStream = new FileOutputStream(saveImageFile);
                boolean saved = false;
                try {

                    saved = bmpImg.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    outputStream.close();
                } catch (Exception e) {
                    saved = false;
                    e.printStackTrace();
                }

                // Only a fully written file is registered and given as the saved path.
                if (saved) {
                    ContentValues values = new ContentValues();
                    // The file is registered by its absolute path in the DATA column so the media
                    // store lists it.
                    values.put(MediaStore.Images.Media.DATA, saveImageFile.getAbsolutePath());
                    ctx.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                    savedImagePath = saveImageFile.getAbsolutePath();
                } else {
                    saveImageFile.delete();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        // savedFilePath is set to the value that is returned, including null.
        savedFilePath = savedImagePath;
        return savedImagePath;
    }

    /**
     * Only bitmaps whose allocation exceeds 10,000,000 bytes are reduced, to half width and half
     * height with no filtering: an ARGB_8888 4000x3000 image of 48,000,000 bytes becomes
     * 2000x1500, and an odd width of 4001 becomes 2000. Smaller bitmaps are returned as the same
     * instance.
     */
    public static Bitmap compressBitmap(Bitmap bitmap) {
        Bitmap bmp = bitmap;
        ByteArrayOutputStream bs = new ByteArrayOutputStream();
        int byteCount = bitmap.getAllocationByteCount();

        if (byteCount > 10000000) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 70, bs);
            bmp = Bitmap.createScaledBitmap(bmp, bitmap.getWidth() / 2, bitmap.getHeight() / 2, false);
        } else if (byteCount > 5000000) {
            if (bitmap.getHeight() > 3000) {
                int width = bitmap.getWidth();
            }
        } else {
            if (bitmap.getHeight() > 3000) {
                int width = bitmap.getWidth();
            }
        }
        return bmp;
    }

    /**
     * Creates the dot-named .BgImages folder under savedFolderPath if it is missing and returns
     * its path with a trailing separator.
     */
    public static String getBgImagesFolder() {
        String folderName = savedFolderPath + File.separator + ".BgImages" + File.separator;
        File f = new File(folderName);
        if (!f.exists())
            f.mkdirs();
        return folderName;
    }

    /**
     * Works like getBgImagesFolder, but for the .StickerImages folder.
     */
    public static String getStickerImagesFolder() {
        String folderName = savedFolderPath + File.separator + ".StickerImages" + File.separator;
        File f = new File(folderName);
        if (!f.exists())
            f.mkdirs();
        return folderName;
    }

    /**
     * True only when an active network exists and reports itself connected; this does not check
     * whether any given server can be reached.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Extracts each zip entry into destinationFolder, creating folders as needed. If an entry's
     * folder cannot be created, the whole call throws FileNotFoundException. A read error inside
     * an entry is only logged, which leaves that file partly written, and the loop goes on to the
     * next entry.
     */
    public static void unzipBundle(File bundleLocalFile, File destinationFolder) throws IOException {
        ZipInputStream zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(bundleLocalFile)));
        LogUtil.logError("unzipBundle", bundleLocalFile.getAbsolutePath() + " ::: " + destinationFolder.getAbsolutePath());
        try {
            ZipEntry ze;
            int count;
            byte[] buffer = new byte[8192];
            // The trailing separator matters: without it, a root of /x/out would also accept
            // /x/outside/a.png. An entry such as ../a.png resolves outside this root and is
            // skipped.
            String destinationRoot = destinationFolder.getCanonicalPath() + File.separator;
            while ((ze = zis.getNextEntry()) != null) {
                LogUtil.logDebug("Tag", "Folder Name=>" + ze.getName());
                File file = new File(destinationFolder, ze.getName());
                // skip entries that would be written outside the destination folder
                if (!file.getCanonicalPath().startsWith(destinationRoot))
                    continue;
                // A directory entry is its own folder; a file entry needs its parent folder, and
                // mkdirs also creates any missing ancestors.
                File dir = ze.isDirectory() ? file : file.getParentFile();
                if (!dir.isDirectory() && !dir.mkdirs())
                    throw new FileNotFoundException("Failed to ensure directory: " +
                            dir.getAbsolutePath());
                if (ze.isDirectory())
                    continue;
                // An existing file with the same name is replaced.
                FileOutputStream fout = new FileOutputStream(file);
                try {
                    while ((count = zis.read(buffer)) != -1)
                        fout.write(buffer, 0, count);
                } catch (Exception e) {
                    LogUtil.logDebug("Tag", e.getMessage());
                } finally {
                    fout.close();
                }
            }

        } finally {
            zis.close();
        }
    }

    /**
     * createBitmap fits the output to the rotated bounds, so rotating 400x300 by 90 degrees gives
     * 300x400; passing true filters the resampled pixels.
     */
    public static Bitmap rotateBitmap(final Bitmap bitmap, final float degrees) {
        final Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * The zipBundle helpers build a path under /data/data/<package>, create the folder if missing
     * and return the path. getZipBundleFolder and getZipBundlePath give the same path for a given
     * name, and the empty string is returned if building the path throws.
     */
    public static String getZipBundleFolder(Context context, String name) {
        String unzipPath = "";
        try {
            unzipPath = "/data/data/" + context.getPackageName() + File.separator + "zipBundle" + File.separator + name;
            File file = new File(unzipPath);
            if (!file.exists())
                file.mkdirs();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return unzipPath;
    }

    public static String getZipBundlePath(Context context, String name) {
        String unzipPath = "";
        try {
            unzipPath = "/data/data/" + context.getPackageName() + File.separator + "zipBundle" + File.separator + name;
            File file = new File(unzipPath);
            if (!file.exists())
                file.mkdirs();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return unzipPath;
    }

    public static String getZipBundleRoot(Context context) {
        String unzipPath = "";
        try {
            unzipPath = "/data/data/" + context.getPackageName() + File.separator + "zipBundle";
            File file = new File(unzipPath);
            if (!file.exists())
                file.mkdirs();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return unzipPath;
    }

    /**
     * getThemeUnzipFolder, getThemeUnzipDir and getThemeUnzipPath all return unZipThemes/<name>
     * under the same root, create it on demand, and return the empty string if building the path
     * throws.
     */
    public static String getThemeUnzipFolder(Context context, String name) {
        String unzipPath = "";
        try {
            unzipPath = "/data/data/" + context.getPackageName() + File.separator + "unZipThemes" + File.separator + name;
            File file = new File(unzipPath);
            if (!file.exists())
                file.mkdirs();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return unzipPath;
    }

    public static String getThemeUnzipDir(Context context, String name) {
        String unzipPath = "";
        try {
            unzipPath = "/data/data/" + context.getPackageName() + File.separator + "unZipThemes" + File.separator + name;
            File file = new File(unzipPath);
            if (!file.exists())
                file.mkdirs();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return unzipPath;
    }

    public static String getThemeUnzipPath(Context context, String name) {
        String unzipPath = "";
        try {
            unzipPath = "/data/data/" + context.getPackageName() + File.separator + "unZipThemes" + File.separator + name;
            File file = new File(unzipPath);
            if (!file.exists())
                file.mkdirs();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return unzipPath;
    }

    /**
     * Picks one of eight fixed colours at random with equal odds; the array and the Random are
     * built anew on every call, so each call returns a new drawable.
     */
    public static ColorDrawable getRandomColorDrawable() {

        ColorDrawable randomDrawables[] = {
                new ColorDrawable(Color.parseColor("#9ACCCD")),
                new ColorDrawable(Color.parseColor("#8FD8A0")),
                new ColorDrawable(Color.parseColor("#CBD890")),
                new ColorDrawable(Color.parseColor("#DACC8F")),
                new ColorDrawable(Color.parseColor("#D9A790")),
                new ColorDrawable(Color.parseColor("#D18FD9")),
                new ColorDrawable(Color.parseColor("#FF6772")),
                new ColorDrawable(Color.parseColor("#DDFB5C"))
        };

        return randomDrawables[new Random().nextInt(randomDrawables.length)];
    }

    /**
     * Draws the inflated thumb layout, showing the progress number, into a bitmap and wraps that
     * bitmap as a drawable.
     */
    public static Drawable createSeekbarThumb(Context context, int progress) {

        //Generate bitmap from custom view
        View customView = LayoutInflater.from(context).inflate(R.layout.custom_seekbar_thumb, null, false);
        TextView textView = customView.findViewById(R.id.tvProgress);
        textView.setText(progress + "");

        // UNSPECIFIED lets the view take its natural size, and layout must come before draw so the
        // views have bounds. A measured size of zero would make createBitmap throw
        // IllegalArgumentException.
        customView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        Bitmap bitmap = Bitmap.createBitmap(customView.getMeasuredWidth(), customView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        customView.layout(0, 0, customView.getMeasuredWidth(), customView.getMeasuredHeight());
        customView.draw(canvas);

        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
