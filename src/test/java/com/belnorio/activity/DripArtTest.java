/*
 * Robolectric tests, drawn with native graphics so pixels can be read, that drive the drip art
 * screens through their activities. They then check the shared AppUtils and MyApplication fields
 * and the pixels of the resulting bitmaps. Static helpers build a test picture, lay out the eraser
 * on a bitmap, send a touch stroke or a tap at a bitmap point, and count erased pixels on a
 * sampling grid. Several tests clear shared fields first, because their waits look for those
 * fields to be set.
 */
package com.belnorio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.axion.textonphotoimage.R;
import com.dorreto.Activity.BelnoRioInfoActivity;
import com.dorreto.Activity.MyApplication;
import com.dorreto.model.ImageData;
import com.velleren.activity.VelleRenEditorActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import static com.dorreto.Activity.StartLauncher.await;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.util2.AppUtils;
import app.util2.PrefsManager;

/** Drip art: J25 intro, J27 the drip effect, J28 the eraser, J29 the saved cut photos. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DripArtTest {


    /** A white picture with a red square in the middle, written to a file. */
    public static String picture(File folder, String name) throws Exception {
        // The red square covers x and y from 40 to 79, so (60, 60) lies inside it and (5, 5) on
        // the white surround.
        Bitmap bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        for (int y = 40; y < 80; y++) {
            for (int x = 40; x < 80; x++) {
                bitmap.setPixel(x, y, Color.RED);
            }
        }
        // mkdirs lets the helper write into folders that do not exist yet, such as the cut photos
        // folder.
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    @Test
    public void agreeingToTheIntroStoresTheFlagAndOpensTheCategories() {
        BelnoRioInfoActivity intro = Robolectric.buildActivity(BelnoRioInfoActivity.class).setup().get();
        intro.findViewById(R.id.btnInfoContinue).performClick();
        assertTrue(PrefsManager.getInstance(intro).preferences.getBoolean("IS_POLICY_TERMS_AGREE", false));
        assertEquals(BelnoRioAllCategoryActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePhotoIsCutOutAndPutInTheTemplateThenSavedToTheEditor() throws Exception {
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        // The template's layers as the content server's replacement serves them: Neon and Zmask are borders.
        java.nio.file.Files.write(new File(cache, "Bg.png").toPath(), server.ContentServer.png(10));
        java.nio.file.Files.write(new File(cache, "Neon.png").toPath(), server.ContentServer.png(80, server.ContentServer.border("109", "Neon.png")));
        byte[] zmask = server.ContentServer.png(160, server.ContentServer.border("109", "Zmask.png"));
        java.nio.file.Files.write(new File(cache, "Zmask.png").toPath(), zmask);
        // The three layer paths are set directly, where an unzipped template would otherwise
        // supply them.
        AppUtils.bgImagePath = new File(cache, "Bg.png").getPath();
        AppUtils.neonImagePath = new File(cache, "Neon.png").getPath();
        AppUtils.maskImagePath = new File(cache, "Zmask.png").getPath();
        // Cleared so the wait below ends only once the drip screen has stored its own cut.
        AppUtils.lastSharedBitmap = null;
        MyApplication.selectedImages.clear();
        ImageData photo = new ImageData();
        photo.setImagePath(picture(cache, "photo.png"));
        MyApplication.selectedImages.add(photo);

        DripEffectActivity drip = Robolectric.buildActivity(DripEffectActivity.class).setup().get();
        await(() -> AppUtils.lastSharedBitmap != null && drip.previewImage.getDrawable() != null);
        Bitmap cut = AppUtils.lastSharedBitmap;
        // The cut keeps the red square and makes the white surround transparent.
        assertEquals(Color.RED, cut.getPixel(60, 60));
        assertEquals(0, Color.alpha(cut.getPixel(5, 5)));
        await(() -> drip.bgImageView.getDrawable() != null && drip.neonImageView.getDrawable() != null && drip.maskImageView.getDrawable() != null);

        drip.findViewById(R.id.btnDripSave).performClick();
        await(() -> shadowOf(drip).peekNextStartedActivity() != null);
        Intent editor = shadowOf(drip).getNextStartedActivity();
        assertEquals(VelleRenEditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("Drip_Art", AppUtils.lastPath);
        Bitmap art = AppUtils.lastBitmap;
        assertEquals(Color.RED, art.getPixel(art.getWidth() / 2, art.getHeight() / 2));
        // The saved art's corner pixel matches the mask layer's corner pixel, so the mask lies
        // over the art there.
        assertEquals(android.graphics.BitmapFactory.decodeByteArray(zmask, 0, zmask.length).getPixel(0, 0), art.getPixel(1, 1));
    }

    public static void stroke(View view, float x, float y) {
        // Sends ten moves of one pixel each along the diagonal, 10 ms apart, then lifts the finger
        // ten pixels down and right of the start. Idling then runs any work the stroke queued on
        // the main thread.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, MotionEvent.ACTION_MOVE, x + i, y + i, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, x + 10, y + 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anEraseStrokeClearsPixelsUndoBringsThemBackAndSaveReturnsTheCut() throws Exception {
        Bitmap red = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        EditImage eraser = eraser(red);
        View image = eraser.touchImageView;
        stroke(image, image.getWidth() / 2f, image.getHeight() / 2f);
        // An erased sample anywhere in the 200 columns counts, so the check does not depend on
        // exactly where the view maps the stroke.
        assertTrue(erased(eraser.editBitmap, 0, 200) > 0);

        eraser.undoButton.performClick();
        // Undo is waited for, not asserted at once, until the centre pixel is fully opaque again.
        await(() -> Color.alpha(eraser.editBitmap.getPixel(100, 100)) == 255);

        eraser.doneButton.performClick();
        await(() -> eraser.isFinishing());
        // The saved file is found through the media store by a relative path containing Cut
        // Photos, and it must keep the 200 px width.
        try (android.database.Cursor saved = eraser.getContentResolver().query(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{android.provider.MediaStore.Images.Media.DATA}, android.provider.MediaStore.Images.Media.RELATIVE_PATH + " like ?", new String[]{"%Cut Photos%"}, null)) {
            assertTrue(saved.moveToFirst());
            assertEquals(200, android.graphics.BitmapFactory.decodeFile(saved.getString(0)).getWidth());
        }
        assertEquals(Activity.RESULT_OK, shadowOf(eraser).getResultCode());
        assertNotNull(AppUtils.lastSharedBitmap);
    }

    /** How many pixels of the columns from..to are erased, on a 4-pixel grid. */
    public static int erased(Bitmap bitmap, int from, int to) {
        int erased = 0;
        // Samples every fourth column and row. A 200 by 200 bitmap gives 50 by 50 samples, and
        // columns 100 to 199 give 25 by 50, which is 1250.
        for (int x = from; x < to; x += 4) {
            for (int y = 0; y < bitmap.getHeight(); y += 4) {
                erased += Color.alpha(bitmap.getPixel(x, y)) == 0 ? 1 : 0;
            }
        }
        return erased;
    }

    @Test
    public void undoAndRedoTakeBackAndBringBackOneColourEraseOrStrokeEachAndResetAsks() throws Exception {
        Bitmap halves = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        halves.eraseColor(Color.RED);
        int[] blue = new int[100 * 200];
        java.util.Arrays.fill(blue, Color.BLUE);
        // Fills columns 100 to 199 with blue from a 100-wide buffer, so the left half stays red.
        halves.setPixels(blue, 0, 100, 100, 0, 100, 200);
        EditImage eraser = eraser(halves);
        View image = eraser.touchImageView;
        eraser.findViewById(R.id.btnColorErase).performClick();
        // Three quarters of the view's width is aimed at the blue half.
        float x = image.getWidth() * 0.75f, y = image.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        int blueHalf = erased(eraser.editBitmap, 100, 200);
        // The colour erase clears every blue sample, 25 columns by 50 rows, and no red one.
        assertEquals(50 * 25, blueHalf);
        assertEquals(0, erased(eraser.editBitmap, 0, 100));

        eraser.findViewById(R.id.btnErase).performClick();
        stroke(image, image.getWidth() / 4f, image.getHeight() / 2f);
        assertTrue(erased(eraser.editBitmap, 0, 100) > 0);

        // Undo steps back one action at a time, first the stroke and then the colour erase; redo
        // brings back only the colour erase.
        eraser.undoButton.performClick();
        assertEquals(0, erased(eraser.editBitmap, 0, 100));
        assertEquals(blueHalf, erased(eraser.editBitmap, 100, 200));
        eraser.undoButton.performClick();
        assertEquals(0, erased(eraser.editBitmap, 0, 200));
        eraser.redoButton.performClick();
        assertEquals(blueHalf, erased(eraser.editBitmap, 100, 200));
        assertEquals(0, erased(eraser.editBitmap, 0, 100));

        // Reset opens a dialog whose message is the drip reset text.
        eraser.findViewById(R.id.ivReset).performClick();
        android.app.Dialog reset = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(eraser.getString(R.string.drip_reset_msg), ((android.widget.TextView) reset.findViewById(R.id.txtmsg)).getText().toString());
    }

    /** The eraser on the picture, laid out. */
    public static EditImage eraser(Bitmap picture) {
        // The picture is handed over through lastSharedBitmap before the activity is built.
        // visible() and the idle call give the image view its size.
        AppUtils.lastSharedBitmap = picture;
        EditImage eraser = Robolectric.buildActivity(EditImage.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return eraser;
    }

    /** A tap up at the view point that maps to the bitmap point x, y. */
    public static void tapAt(EditImage eraser, float x, float y) {
        android.graphics.PointF t = eraser.getImageTranslation();
        float scale = eraser.getImageScale();
        // Maps a bitmap point to the view. With translation (0, 50), scale 2 and no offset, bitmap
        // x 100.5 becomes view x 201, and y 100.5 becomes 251.
        float viewX = t.x + x * scale, viewY = t.y + y * scale + eraser.touchOffsetY;
        long now = SystemClock.uptimeMillis();
        eraser.touchImageView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, viewX, viewY, 0));
        eraser.touchImageView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, viewX, viewY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void erasesReachTheBitmapsEdgesAndATapJustPastThemIsIgnored() throws Exception {
        Bitmap red = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        EditImage eraser = eraser(red);
        eraser.findViewById(R.id.btnColorErase).performClick();
        // x 200.5 lies just past the last column, 199, so the colour erase must not run and that
        // pixel stays red.
        tapAt(eraser, 200.5f, 100.5f);
        assertEquals(Color.RED, eraser.editBitmap.getPixel(199, 100));

        eraser.findViewById(R.id.btnAutoErase).performClick();
        tapAt(eraser, 100.5f, 100.5f);
        // Waits until no auto erase task is pending; on a one-colour bitmap the erase reaches both
        // edges.
        await(() -> eraser.pendingTasks == 0);
        assertEquals(0, Color.alpha(eraser.editBitmap.getPixel(0, 100)));
        assertEquals(0, Color.alpha(eraser.editBitmap.getPixel(199, 100)));
    }

    @Test
    public void aPhotoWithNothingToCutOutIsNotSaved() throws Exception {
        // One colour all over: nothing stands out from the border.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "plain.png");
        java.nio.file.Files.write(file.toPath(), server.ContentServer.png(10));
        AppUtils.lastSharedBitmap = null;
        AppUtils.savedImageName = null;
        MyApplication.selectedImages.clear();
        ImageData photo = new ImageData();
        photo.setImagePath(file.getPath());
        MyApplication.selectedImages.add(photo);
        DripEffectActivity drip = Robolectric.buildActivity(DripEffectActivity.class).setup().get();
        // A one-colour photo gives nothing to cut, so the screen closes without setting
        // savedImageName.
        await(() -> drip.isFinishing());
        assertEquals(null, AppUtils.savedImageName);
    }

    @Test
    public void aSavedCutPhotoIsChosenAndReturned() throws Exception {
        String saved = picture(AppUtils.cutPhotosFolder, "cut.png");
        Activity_CutImage cuts = Robolectric.buildActivity(Activity_CutImage.class).setup().visible().get();
        androidx.recyclerview.widget.RecyclerView list = cuts.findViewById(R.id.rvImages);
        int row = -1;
        shadowOf(Looper.getMainLooper()).idle();
        // Finds the row whose path equals the file just written, since the folder may hold other
        // cuts.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (((app.drip.CutImageAdapter) list.getAdapter()).paths.get(i).equals(saved)) {
                row = i;
            }
        }
        ((app.drip.CutImageAdapter.CutImageHolder) list.findViewHolderForAdapterPosition(row)).preview.performClick();
        assertEquals(saved, AppUtils.lastImageName);
        // Choosing the row stores its path and its bitmap, which is red at the square's centre,
        // and closes the screen with RESULT_OK.
        assertEquals(Color.RED, AppUtils.lastSharedBitmap.getPixel(60, 60));
        assertEquals(Activity.RESULT_OK, shadowOf(cuts).getResultCode());
        assertTrue(cuts.isFinishing());
    }
}
