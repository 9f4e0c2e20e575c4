/*
 * Robolectric tests for the photo picker. Before each test, gallery() adds two photos to the media
 * store, in buckets "1" and "2", and clears MyApplication.selectedImages, a static list that
 * otherwise carries over between tests. open waits until both album rows are bound. pick opens an
 * album, waits for its first thumbnail and taps it. picker builds the intent with the photo limit
 * and the "isFrom" flow name, while the static AppUtils.lastPath set by each test chooses where
 * the picked photos go. The crop test follows the home screen through the picker result, the crop
 * screen and into the editor.
 */
package com.peltania.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.dorreto.Activity.MainActivity;
import com.dorreto.Activity.MyApplication;
import com.minebex.activity.PuzzleViewActivity;
import com.velleren.activity.VelleRenEditorActivity;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import static com.dorreto.Activity.StartLauncher.await;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.util2.AppUtils;
import ui.gallery.FolderPickerAdapter;

/** Picking photos: J04 one photo, J05 its crop into the editor, J31 photos for a collage. */
@RunWith(RobolectricTestRunner.class)
public class ImageSelectionActivityTest {

    /**
     * These hold the file paths of the two photos as the media store's DATA column reports them,
     * which is what the picker's images carry.
     */
    public String camera;
    public String screenshot;


    /** A photo in the media store, in the folder and bucket given. */
    public static String galleryPhoto(String name, String folder, String bucket, int color) throws Exception {
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DISPLAY_NAME, name + ".png");
        row.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        row.put(MediaStore.Images.Media.RELATIVE_PATH, folder);
        // A device's media store derives the bucket from the folder; Robolectric's leaves it to the caller.
        row.put(MediaStore.Images.Media.BUCKET_ID, bucket);
        // After inserting the row, the image is a 120 by 90 PNG in one colour, written through the
        // content resolver. The DATA column is then read back to get the path.
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        Bitmap bitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (android.database.Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    @Before
    public void gallery() throws Exception {
        camera = galleryPhoto("beach", "DCIM/Camera", "1", Color.YELLOW);
        screenshot = galleryPhoto("chat", "Pictures/Screenshots", "2", Color.CYAN);
        // selectedImages is static, so it is cleared to keep picks from one test out of the next.
        MyApplication.selectedImages.clear();
    }

    public static ImageSelectionActivity open(Intent intent) throws InterruptedException {
        ImageSelectionActivity activity = Robolectric.buildActivity(ImageSelectionActivity.class, intent).setup().visible().get();
        // Once position 1 is bound, both albums are on screen.
        await(() -> activity.albumAdapter != null && activity.albumRecycler.findViewHolderForAdapterPosition(1) != null);
        return activity;
    }

    /** Opens the album at the position and taps the image with the path once it is shown. */
    public static void pick(ImageSelectionActivity activity, int album, String path) throws InterruptedException {
        activity.albumRecycler.findViewHolderForAdapterPosition(album).itemView.performClick();
        await(() -> activity.imageAlbumRecycler.findViewHolderForAdapterPosition(0) != null
                && ((FolderPickerAdapter.FolderPickerViewHolder) activity.imageAlbumRecycler.findViewHolderForAdapterPosition(0)).imageView.getDrawable() != null);
        // Before tapping, the test checks that the album it opened really holds the expected image
        // first.
        assertEquals(path, activity.app.getImagesForFolder(activity.app.folderId).get(0).imagePath);
        ((FolderPickerAdapter.FolderPickerViewHolder) activity.imageAlbumRecycler.findViewHolderForAdapterPosition(0)).imageView.performClick();
    }

    public static Intent picker(int count, String from) {
        return new Intent(RuntimeEnvironment.getApplication(), ImageSelectionActivity.class).putExtra("NoOfImages", count).putExtra("isFrom", from);
    }

    @Test
    public void onePhotoIsPickedFromTheAlbumsAndReturned() throws Exception {
        AppUtils.lastPath = "TEXT_ON_PHOTO";
        ImageSelectionActivity activity = open(picker(1, "ImageSelection"));
        assertEquals(2, activity.albumAdapter.getItemCount());
        // With a limit of one, a second pick replaces the first in tempImagePaths[0]. The album
        // order is not fixed, so either path is accepted for either pick, as long as the two
        // differ.
        pick(activity, 1, activity.app.getImagesForFolder(activity.albumAdapter.folderNames.get(1)).get(0).imagePath);
        String first = activity.tempImagePaths.get(0);
        pick(activity, 0, activity.app.getImagesForFolder(activity.albumAdapter.folderNames.get(0)).get(0).imagePath);
        String second = activity.tempImagePaths.get(0);
        assertTrue(!first.equals(second) && (first.equals(camera) || first.equals(screenshot)) && (second.equals(camera) || second.equals(screenshot)));

        activity.doneButton.performClick();
        // Done keeps only the last photo picked.
        assertEquals(1, MyApplication.selectedImages.size());
        assertEquals(second, MyApplication.selectedImages.get(0).imagePath);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thePickedPhotoIsCroppedAndOpensTheEditor() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A photo is put in selectedImages so that, when the home screen gets the picker's OK
        // result, it finds a picked path to crop.
        MyApplication.selectedImages.add(new com.dorreto.model.ImageData());
        MyApplication.selectedImages.get(0).setImagePath(camera);
        home.findViewById(com.axion.textonphotoimage.R.id.btnTextOnPhoto).performClick();
        // The picker's OK result is fed straight to the home screen, which then starts the crop
        // screen.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        Intent crop = shadowOf(home).getNextStartedActivity();
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());

        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        android.view.ViewGroup screen = (android.view.ViewGroup) ((android.view.ViewGroup) cropper.findViewById(android.R.id.content)).getChildAt(0);
        // The second child of the crop screen's root view is tapped; the next assertion shows this
        // completes the crop with RESULT_OK.
        screen.getChildAt(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        Intent cropped = shadowOf(cropper).getResultIntent();
        // The crop library returns the written file under this extra key.
        Uri output = cropped.getParcelableExtra("com.yalantis.ucrop.OutputUri");
        assertTrue(new File(output.getPath()).length() > 0);

        shadowOf(home).receiveResult(crop, Activity.RESULT_OK, cropped);
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(VelleRenEditorActivity.class.getName(), editor.getComponent().getClassName());
        // 120 is the width of the camera photo, so the crop kept its full width.
        assertEquals(120, AppUtils.lastBitmap.getWidth());
    }

    @Test
    public void aCollageTakesTwoPhotosAndRefusesOne() throws Exception {
        AppUtils.lastPath = "PHOTO_COLLAGE";
        ImageSelectionActivity activity = open(picker(9, "PHOTO_COLLAGE"));
        pick(activity, 0, activity.app.getImagesForFolder(activity.albumAdapter.folderNames.get(0)).get(0).imagePath);
        activity.doneButton.performClick();
        // With a collage limit, a single photo is refused with a toast and no screen is started.
        assertEquals("Please select atleast 2 image", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        pick(activity, 1, activity.app.getImagesForFolder(activity.albumAdapter.folderNames.get(1)).get(0).imagePath);
        activity.doneButton.performClick();
        Intent collage = shadowOf(activity).getNextStartedActivity();
        assertEquals(PuzzleViewActivity.class.getName(), collage.getComponent().getClassName());
        // The collage receives both photos under "KEY_DATA_RESULT".
        ArrayList<String> paths = collage.getStringArrayListExtra("KEY_DATA_RESULT");
        assertEquals(2, paths.size());
        assertTrue(paths.contains(camera) && paths.contains(screenshot));
    }

    @Test
    public void leavingWhileTheGalleryLoadsClosesItsDialog() {
        AppUtils.lastPath = "TEXT_ON_PHOTO";
        // The activity is only created and never resumed, so the loading dialog is still up when
        // it is destroyed.
        org.robolectric.android.controller.ActivityController<ImageSelectionActivity> screen = Robolectric.buildActivity(ImageSelectionActivity.class, new Intent().putExtra("NoOfImages", 1)).create();
        android.app.Dialog loading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        screen.destroy();
        assertTrue(!loading.isShowing());
    }
}
