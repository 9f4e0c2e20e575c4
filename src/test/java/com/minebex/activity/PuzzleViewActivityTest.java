/*
 * Robolectric tests for the photo collage, run with native graphics so that rendered pixels and
 * decoded bitmaps hold real colours. photo writes PNGs into the cache directory whose two halves
 * differ in colour, and collage starts PuzzleViewActivity with their paths under
 * "KEY_DATA_RESULT", the extra the picker fills in, then waits until the pieces are loaded and
 * laid out. touch and tap send raw MotionEvents to the puzzle view. cells turns cell geometry into
 * a string so two layouts can be compared, and cellPixel samples the drawn collage to check flips.
 * Saving and applying are checked through static fields of AppUtils (savedImageUri, savedFrom,
 * lastPath, lastBitmap).
 */
package com.minebex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.axion.textonphotoimage.R;
import com.dorreto.Activity.MineBexInfoActivity;
import com.minebex.features.picker.activity.ImagePickerActivity;
import com.peltania.activity.ImageSelectionActivity;
import com.velleren.activity.VelleRenEditorActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import static com.dorreto.Activity.StartLauncher.await;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.puzzle.view.Area;
import app.puzzle.view.PieceTransform;
import app.util2.AppUtils;

/** The photo collage: J30 intro, J32 make, J33 edit a cell, J34 apply and export. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class PuzzleViewActivityTest {


    /** A 300x200 photo whose left half is one colour and right half another. */
    public static String photo(String name, int left, int right) throws Exception {
        return photo(name, left, right, 300, 200);
    }

    public static String photo(String name, int left, int right, int width, int height) throws Exception {
        // eraseColor fills the whole bitmap with the left colour; setPixels then paints over the
        // right half.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(left);
        // For 300x200 the array holds 150 × 200 = 30000 pixels. With stride 150, from x 150 and y
        // 0, a block 150 wide and 200 high covers columns 150 to 299.
        int[] half = new int[width / 2 * height];
        java.util.Arrays.fill(half, right);
        bitmap.setPixels(half, 0, width / 2, width / 2, 0, width / 2, height);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value is ignored and the colours come back exactly.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** The collage of three photos, as the picker hands them on, with its pieces loaded. */
    public static PuzzleViewActivity collage() throws Exception {
        // Android creates the manifest's providers before the app runs; Robolectric leaves it to the test.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo("red", Color.RED, Color.YELLOW));
        paths.add(photo("green", Color.GREEN, Color.CYAN));
        paths.add(photo("blue", Color.BLUE, Color.MAGENTA));
        // "KEY_DATA_RESULT" is the extra the picker fills in when it hands photos to the collage,
        // as ImageSelectionActivityTest checks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PuzzleViewActivity.class).putStringArrayListExtra("KEY_DATA_RESULT", paths);
        PuzzleViewActivity activity = Robolectric.buildActivity(PuzzleViewActivity.class, intent).setup().visible().get();
        // A width above zero is also awaited, because cell geometry and pixel reads need the view
        // to be laid out.
        await(() -> activity.puzzleView.getPuzzlePieces().size() == 3 && activity.puzzleView.getWidth() > 0);
        return activity;
    }

    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same, and meta state is 0. The event goes through
        // dispatchTouchEvent, so the view's own touch handling runs.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    public static void tap(View view, Area area) {
        touch(view, MotionEvent.ACTION_DOWN, area.centerX(), area.centerY());
        touch(view, MotionEvent.ACTION_UP, area.centerX(), area.centerY());
        // Idling the looper runs whatever the gesture posted, such as the selection change and the
        // controls appearing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String cells(PuzzleViewActivity activity) {
        StringBuilder cells = new StringBuilder();
        for (PieceTransform piece : activity.puzzleView.getPuzzlePieces()) {
            // Each cell adds "left,centerY,width " to the string, so if any cell moves or changes
            // size, the string changes.
            cells.append(piece.container.left()).append(',').append(piece.container.centerY()).append(',').append(piece.container.getWidth()).append(' ');
        }
        return cells.toString();
    }

    /** The collage's pixel at a fraction of the cell's width, on its middle line. */
    public static int cellPixel(PuzzleViewActivity activity, Area cell, float across) {
        // The pixel comes from StartLauncher.drawn's rendering of the view. For example, a cell
        // with left 0 and width 200 sampled at 0.25 reads x 50 on the cell's centre line.
        return com.dorreto.Activity.StartLauncher.drawn(activity.puzzleView).getPixel((int) (cell.left() + cell.getWidth() * across), (int) cell.centerY());
    }

    @Test
    public void aPhotoThatFailsToLoadLeavesABlankCellAndAPortraitKeepsItsSize() throws Exception {
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo("portrait", Color.RED, Color.YELLOW, 200, 300));
        // This path is never written, so its photo fails to load.
        paths.add(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.png").getPath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PuzzleViewActivity.class).putStringArrayListExtra("KEY_DATA_RESULT", paths);
        PuzzleViewActivity activity = Robolectric.buildActivity(PuzzleViewActivity.class, intent).setup().visible().get();
        // Two pieces are still expected: the photo that fails keeps its cell, which stays blank.
        await(() -> activity.puzzleView.getPuzzlePieces().size() == 2);
        // A portrait photo within the load bound keeps its size.
        java.util.List<Integer> widths = new ArrayList<>();
        for (PieceTransform piece : activity.puzzleView.getPuzzlePieces()) {
            widths.add(((android.graphics.drawable.BitmapDrawable) piece.drawable).getBitmap().getWidth());
        }
        // The portrait is 200 wide and must still be 200 wide once loaded, so no piece was scaled
        // down.
        assertTrue(widths.contains(200));
    }

    @Test
    public void theIntroOpensThePickerForUpToNinePhotos() {
        MineBexInfoActivity intro = Robolectric.buildActivity(MineBexInfoActivity.class).setup().get();
        intro.findViewById(R.id.btnInfoContinue).performClick();
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(ImageSelectionActivity.class.getName(), next.getComponent().getClassName());
        // "NoOfImages" caps the picker at nine photos, and "isFrom" together with lastPath tells
        // the picker to send its photos to the collage.
        assertEquals(9, next.getIntExtra("NoOfImages", 0));
        assertEquals("PHOTO_COLLAGE", next.getStringExtra("isFrom"));
        assertEquals("PHOTO_COLLAGE", AppUtils.lastPath);
    }

    @Test
    public void threePhotosMakeALayoutOfThreePiecesThatARatioResizes() throws Exception {
        PuzzleViewActivity activity = collage();
        assertEquals(3, activity.puzzleView.getPuzzleLayout().getAreaCount());
        for (PieceTransform piece : activity.puzzleView.getPuzzlePieces()) {
            // Every piece must start inside its own cell.
            assertTrue(piece.isInBounds());
        }
        activity.ratioIcon.performClick();
        assertEquals(View.VISIBLE, activity.ratioPanel.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        // Position 4 of the ratio list is the 16:9 entry, as the next assertion checks. The layout
        // bounds are allowed 0.02 for pixel rounding, while the stored ratio must match to 0.001.
        activity.ratioRecyclerView.findViewHolderForAdapterPosition(4).itemView.performClick();
        RectF frame = activity.puzzleView.getPuzzleLayout().bounds;
        assertEquals(16f / 9f, frame.width() / frame.height(), 0.02f);
        activity.findViewById(R.id.btnRatioDone).performClick();
        assertEquals(View.GONE, activity.ratioPanel.getVisibility());
        assertEquals(16f / 9f, activity.puzzleView.getAspectRatio(), 0.001f);
    }

    @Test
    public void layoutsShowTheUsersPhotosAndATappedLayoutRelaysTheCollage() throws Exception {
        PuzzleViewActivity activity = collage();
        activity.layoutIcon.performClick();
        assertEquals(View.VISIBLE, activity.layoutsPanel.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        // The preview at position 1 shows the user's three photos, not sample images.
        app.puzzle.adapter.OptionsAdapter.LayoutHolder preview = (app.puzzle.adapter.OptionsAdapter.LayoutHolder) activity.optionsRecyclerView.findViewHolderForAdapterPosition(1);
        assertEquals(3, preview.puzzleView.getPuzzlePieces().size());
        String before = cells(activity);
        preview.itemView.performClick();
        // Tapping the preview moves the cells, which shows its layout was applied to the main
        // collage.
        assertNotEquals(before, cells(activity));
        assertEquals(3, activity.puzzleView.getPuzzlePieces().size());
    }

    @Test
    public void borderBarsPadAndRoundTheCells() throws Exception {
        PuzzleViewActivity activity = collage();
        // The first cell's width is recorded before any border is set.
        float width = activity.puzzleView.getPuzzlePieces().get(0).container.getWidth();
        activity.borderIcon.performClick();
        assertEquals(View.VISIBLE, activity.borderPanel.getVisibility());
        assertEquals(View.GONE, activity.backgroundPanel.getVisibility());
        // Border progress 30 adds padding, which shrinks the cell. Radius progress 40 maps
        // straight to a piece radian of 40.
        activity.borderSeek.setProgress(30);
        activity.radiusSeek.setProgress(40);
        assertTrue(activity.puzzleView.getPuzzlePieces().get(0).container.getWidth() < width);
        assertEquals(40f, activity.puzzleView.getPieceRadian(), 0f);

        // A tapped layout takes the border; the preview it came from keeps its own.
        activity.layoutIcon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        app.puzzle.adapter.OptionsAdapter options = (app.puzzle.adapter.OptionsAdapter) activity.optionsRecyclerView.getAdapter();
        // The preview layout's padding is read before the tap, so the tap can be shown to leave it
        // unchanged.
        float previewPadding = options.layouts.get(1).getPadding();
        activity.optionsRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(previewPadding, options.layouts.get(1).getPadding(), 0f);
        // The applied layout takes the view's current piece padding, that is, the border chosen
        // above.
        assertEquals(activity.puzzleView.getPiecePadding(), activity.puzzleView.getPuzzleLayout().getPadding(), 0f);
    }

    @Test
    public void theBackgroundTabsShowOnlyTheirOwnLists() throws Exception {
        PuzzleViewActivity activity = collage();
        activity.backgroundIcon.performClick();
        assertEquals(View.VISIBLE, activity.backgroundPanel.getVisibility());
        // The gradient, colour and blur tabs sit inside the background panel. Opening one tab
        // hides the others' lists and leaves the border and ratio panels closed.
        activity.findViewById(R.id.tvGradientTab).performClick();
        assertEquals(View.VISIBLE, activity.gradientRecycler.getVisibility());
        assertEquals(View.GONE, activity.colorPanel.getVisibility());
        assertEquals(View.GONE, activity.borderPanel.getVisibility());
        activity.findViewById(R.id.tvBlurTab).performClick();
        assertEquals(View.VISIBLE, activity.blurRecycler.getVisibility());
        assertEquals(View.GONE, activity.gradientRecycler.getVisibility());
        assertEquals(View.GONE, activity.ratioPanel.getVisibility());
        assertEquals(View.VISIBLE, activity.backgroundPanel.getVisibility());
    }

    @Test
    public void aTappedCellIsFlippedSwappedAndReplaced() throws Exception {
        PuzzleViewActivity activity = collage();
        PieceTransform first = activity.puzzleView.getPuzzlePieces().get(0);
        PieceTransform second = activity.puzzleView.getPuzzlePieces().get(1);
        // Tapping the centre of the first cell makes that piece the one being handled and shows
        // the cell controls.
        tap(activity.puzzleView, first.container);
        assertSame(first, activity.puzzleView.getHandlingPiece());
        assertEquals(View.VISIBLE, activity.otherControls.getVisibility());

        float[] values = new float[9];
        // The photo's halves differ in colour, so samples at a quarter and at three quarters of
        // the cell's width must differ before the flip is tested.
        int left = cellPixel(activity, first.container, 0.25f);
        int right = cellPixel(activity, first.container, 0.75f);
        assertNotEquals(left, right);
        activity.findViewById(R.id.btnFlipH).performClick();
        // After a horizontal flip, the two samples have swapped.
        assertEquals(right, cellPixel(activity, first.container, 0.25f));
        assertEquals(left, cellPixel(activity, first.container, 0.75f));
        // Only the handled piece flips: the second piece's matrix still has a positive x scale.
        second.imageMatrix.getValues(values);
        assertTrue(values[Matrix.MSCALE_X] > 0);
        // The photo's colours do not change from top to bottom, so a vertical flip leaves both
        // samples as they were.
        activity.findViewById(R.id.btnFlipV).performClick();
        assertEquals(right, cellPixel(activity, first.container, 0.25f));
        assertEquals(left, cellPixel(activity, first.container, 0.75f));

        Drawable firstImage = first.drawable;
        Drawable secondImage = second.drawable;
        // Pressing the first cell, advancing the looper 600 ms and releasing over the second swaps
        // the two cells' drawables and makes the second cell the handled one, as the assertions
        // check.
        touch(activity.puzzleView, MotionEvent.ACTION_DOWN, first.container.centerX(), first.container.centerY());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        touch(activity.puzzleView, MotionEvent.ACTION_UP, second.container.centerX(), second.container.centerY());
        assertSame(secondImage, first.drawable);
        assertSame(firstImage, second.drawable);
        assertSame(second, activity.puzzleView.getHandlingPiece());

        // Replace opens the image picker. The test then puts a white image in media-store bucket
        // "1" and picks it there, as a user would.
        activity.findViewById(R.id.btnReplace).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePickerActivity.class.getName(), picker.getComponent().getClassName());
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DISPLAY_NAME, "white.png");
        row.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        row.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Camera");
        // A device's media store derives the bucket from the folder; Robolectric's leaves it to the caller.
        row.put(MediaStore.Images.Media.BUCKET_ID, "1");
        android.net.Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        Bitmap white = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        try (java.io.OutputStream out = activity.getContentResolver().openOutputStream(uri)) {
            white.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImagePickerActivity gallery = Robolectric.buildActivity(ImagePickerActivity.class, picker).setup().get();
        await(() -> gallery.imageAdapter != null && gallery.albumList.findViewHolderForAdapterPosition(0) != null);
        // The album is looked up by the bucket name "1", because the order of the album list is
        // not fixed.
        int album = gallery.albumAdapter.folderNames.indexOf("1");
        await(() -> gallery.albumList.findViewHolderForAdapterPosition(album) != null);
        gallery.albumList.findViewHolderForAdapterPosition(album).itemView.performClick();
        await(() -> gallery.imageList.findViewHolderForAdapterPosition(0) != null);
        ((app.collage.features.picker.adapter.ImageAdapter.ImageHolder) gallery.imageList.findViewHolderForAdapterPosition(0)).imageView.performClick();
        assertTrue(gallery.isFinishing());
        // onResume is called by hand so the collage picks up the photo chosen in the finished
        // picker.
        activity.onResume();
        Bitmap replaced = ((android.graphics.drawable.BitmapDrawable) second.drawable).getBitmap();
        // The second cell now shows the white image.
        assertEquals(Color.WHITE, replaced.getPixel(10, 10));
        // Only the handled cell is replaced; the first cell keeps the drawable it got from the
        // swap.
        assertNotSame(firstImage, second.drawable);
        assertSame(secondImage, first.drawable);
    }

    @Test
    public void applyTakesTheCollageToTheEditorAndSaveWritesIt() throws Exception {
        PuzzleViewActivity activity = collage();
        // Save writes the collage through the content resolver and then starts another screen; the
        // wait covers that asynchronous work.
        activity.findViewById(R.id.btnSave).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertNotNull(AppUtils.savedImageUri);
        Bitmap saved;
        try (java.io.InputStream in = activity.getContentResolver().openInputStream(AppUtils.savedImageUri)) {
            saved = BitmapFactory.decodeStream(in);
        }
        RectF frame = activity.puzzleView.getPuzzleLayout().bounds;
        // The saved image is exactly as wide as the layout bounds, and savedFrom is 2 for a
        // collage save.
        assertEquals((int) frame.width(), saved.getWidth());
        assertEquals(2, AppUtils.savedFrom);
        // The screen started by save is taken off the queue, so the apply check reads only the
        // editor launch.
        shadowOf(activity).getNextStartedActivity();

        activity.findViewById(R.id.btnApply).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(VelleRenEditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("PHOTO_COLLAGE", AppUtils.lastPath);
        // Apply passes the rendered collage to the editor in AppUtils.lastBitmap, at the same
        // width as the layout bounds.
        assertEquals((int) frame.width(), AppUtils.lastBitmap.getWidth());
    }
}
