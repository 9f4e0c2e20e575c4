/*
 * Robolectric tests of the editor's photo tools (stickers, backgrounds, filters, overlays and
 * frames), each opening the green-photo editor from EditorTest.editor and driving a tool fragment
 * through its list rows. Lists are awaited with StartLauncher.await conditions rather than
 * asserted at once, since they fill after a tool opens. The class extends ContentServerTest and
 * uses its server field; two tests stop that server and start one from StartLauncher.answering
 * with a 200 reply that is not JSON, or that lacks data, to reach the retry rows and view. The
 * picked helper fakes the picker's choice, and backgroundPixel reads what the background view
 * draws.
 */
package com.velleren.fragment;

import static com.dorreto.Activity.StartLauncher.await;
import static com.velleren.fragment.TextStylingTest.row;
import static com.velleren.fragment.TextStylingTest.tool;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;

import com.axion.textonphotoimage.R;
import com.dorreto.Activity.MyApplication;
import com.velleren.activity.EditorTest;
import com.velleren.activity.VelleRenEditorActivity;
import com.velleren.fragment.stickers.StickerCategoryFragment;
import com.velleren.fragment.stickers.StickerFragment;
import com.velleren.stickerview.StickerView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The editor's photo tools (J12 to J16): stickers, backgrounds, filters, overlays and frames. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(shadows = EditorTest.DecodedMediaBitmap.class)
public class EditorToolsTest extends com.dorreto.Activity.ContentServerTest {

    /** Writes a one-colour picture and hands it back as the picker's choice, as ImageSelectionActivity does. */
    public static File picked(VelleRenEditorActivity editor, String name, int color) throws java.io.IOException {
        // The tests later deliver RESULT_OK with an empty intent, so this 60 by 60 PNG reaches the
        // editor only through the ImageData appended to the static MyApplication.selectedImages.
        File picture = new File(editor.getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        com.dorreto.model.ImageData image = new com.dorreto.model.ImageData();
        image.imagePath = picture.getPath();
        MyApplication.selectedImages.add(image);
        return picture;
    }

    @Test
    public void aPackStickerIsAddedMovedAndDeleted() throws Exception {
        VelleRenEditorActivity editor = EditorTest.editor();
        StickerCategoryFragment stickers = tool(editor, R.id.linSticker);
        // Three sticker categories are awaited. Page 1 then needs at least three themes before its
        // row 1 is tapped, and that tap adds one StickerView, the editor's activeStickerView,
        // holding one sticker.
        await(() -> stickers.categories.size() == 3);
        StickerFragment hearts = (StickerFragment) stickers.getFragmentAt(1);
        await(() -> hearts.themes.size() >= 3);
        int before = editor.itemContainer.getChildCount();
        row(hearts.recyclerView, 1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, editor.itemContainer.getChildCount());
        StickerView view = editor.activeStickerView;
        assertEquals(1, view.stickers.size());

        float[] start = new float[9];
        // Matrix values 2 and 5 are the x and y translation. A touch 10 px past that point,
        // dragged 30 right and 20 down, must shift both values by exactly 30 and 20.
        view.stickers.get(0).matrix.getValues(start);
        float x = start[2] + 10, y = start[5] + 10;
        EditorTest.touch(view, MotionEvent.ACTION_DOWN, x, y);
        EditorTest.touch(view, MotionEvent.ACTION_MOVE, x + 30, y + 20);
        EditorTest.touch(view, MotionEvent.ACTION_UP, x + 30, y + 20);
        float[] moved = new float[9];
        view.stickers.get(0).matrix.getValues(moved);
        assertEquals(start[2] + 30, moved[2], 0.01f);
        assertEquals(start[5] + 20, moved[5], 0.01f);

        // The sticker view is drawn once onto a throwaway bitmap before icon 0's touchX and touchY
        // are read for the tap. Math.max keeps the size at least 1, because createBitmap throws on
        // a zero width or height.
        view.draw(new Canvas(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888)));
        float deleteX = view.icons.get(0).touchX, deleteY = view.icons.get(0).touchY;
        EditorTest.touch(view, MotionEvent.ACTION_DOWN, deleteX, deleteY);
        EditorTest.touch(view, MotionEvent.ACTION_UP, deleteX, deleteY);
        assertTrue(view.stickers.isEmpty());
    }

    /** Whether the list holds the row that offers a retry. */
    public static boolean offersRetry(java.util.List<com.dorreto.model.ThemeByCategoryModel> list) {
        // Matches any row whose big thumbnail field holds the no_internet marker string.
        return list.stream().anyMatch(item -> "no_internet".equals(item.getThumnail_Big()));
    }

    @Test
    public void repliesThatCannotBeReadLeaveEachToolOnItsBundledCategoriesAndARetryRow() throws Exception {
        // The usual server is stopped and replaced by an answering server whose 200 body is not
        // JSON.
        server.stop();
        com.sun.net.httpserver.HttpServer http = com.dorreto.Activity.StartLauncher.answering(200, "not json");
        VelleRenEditorActivity editor = EditorTest.editor();
        com.velleren.fragment.bg.BackgroundCategoryFragment backgrounds = tool(editor, R.id.linBg);
        // Each tool must still show its bundled categories: 3 for backgrounds, 2 for frames, 3 for
        // stickers and 2 for patterns. The awaited page of each must end with a retry row.
        await(() -> backgrounds.categories.size() == 3);
        com.velleren.fragment.frames.FrameCategoryFragment frames = tool(editor, R.id.linFrame);
        await(() -> frames.categories.size() == 2);
        com.velleren.fragment.frames.FrameFragment simple = (com.velleren.fragment.frames.FrameFragment) frames.getFragmentAt(0);
        await(() -> offersRetry(simple.themes));
        StickerCategoryFragment stickers = tool(editor, R.id.linSticker);
        await(() -> stickers.categories.size() == 3);
        StickerFragment hearts = (StickerFragment) stickers.getFragmentAt(1);
        await(() -> offersRetry(hearts.themes));
        EditorTest.addText(editor, "Styled");
        com.velleren.fragment.pattern.PatternCategoryFragment patterns = tool(editor, R.id.linTEPattern);
        await(() -> patterns.ThemeCategoryList.size() == 2);
        com.velleren.fragment.pattern.PatternFragment stripes = (com.velleren.fragment.pattern.PatternFragment) patterns.getPageAt(0);
        await(() -> offersRetry(stripes.bgImages));
        http.stop(0);
    }

    @Test
    public void anOverlayCategoryReplyWithoutDataShowsTheRetryViewInsteadOfAskingAgain() throws Exception {
        server.stop();
        // A reply with status true but no data must bring up noInternetView.
        com.sun.net.httpserver.HttpServer http = com.dorreto.Activity.StartLauncher.answering(200, "{\"status\":true}");
        VelleRenEditorActivity editor = EditorTest.editor();
        editor.findViewById(R.id.linOverlay).performClick();
        await(() -> editor.noInternetView.getVisibility() == android.view.View.VISIBLE);
        http.stop(0);
    }

    /** The colour at the middle of the editor's background view, as it draws. */
    public static int backgroundPixel(VelleRenEditorActivity editor) {
        // The centre pixel is read, so anything drawn only at the view's edges does not change the
        // result.
        Bitmap shown = com.dorreto.Activity.StartLauncher.drawn(editor.backgroundImage);
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    @Test
    public void aBundledBackgroundReplacesThePhotoAndSetDefaultMakesItBlack() throws Exception {
        VelleRenEditorActivity editor = EditorTest.editor();
        com.velleren.fragment.bg.BackgroundCategoryFragment backgrounds = tool(editor, R.id.linBg);
        await(() -> backgrounds.categories.size() == 3);
        // The pager is moved to page 1 and idled before getFragmentAt(1) is read.
        backgrounds.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        com.velleren.fragment.bg.BackgroundImageFragment nature = (com.velleren.fragment.bg.BackgroundImageFragment) backgrounds.getFragmentAt(1);
        await(() -> nature.images.size() >= 3);
        // Row 1's big thumbnail is a file path, decoded here to learn the expected top-left
        // colour. The test waits until originalBitmap has that pixel and then checks the drawn
        // centre too; row 0, set default, then makes it black.
        String path = nature.images.get(1).getThumnail_Big();
        android.graphics.Bitmap pack = android.graphics.BitmapFactory.decodeFile(path);
        row(nature.imageRecyclerView, 1).itemView.performClick();
        await(() -> editor.originalBitmap != null && editor.originalBitmap.getPixel(0, 0) == pack.getPixel(0, 0));
        assertEquals(pack.getPixel(0, 0), backgroundPixel(editor));

        row(nature.imageRecyclerView, 0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(android.graphics.Color.BLACK, backgroundPixel(editor));
    }

    @Test
    public void aFilterThumbnailChangesTheBackgroundsPixels() throws Exception {
        VelleRenEditorActivity editor = EditorTest.editor();
        editor.findViewById(R.id.linEffects).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The effects panel must list more than one thumbnail. Thumbnail 1 must leave a pixel that
        // is not green and has red equal to blue, and thumbnail 0 must restore the exact green.
        assertEquals(android.view.View.VISIBLE, editor.effectListPanel.getVisibility());
        assertTrue(editor.effectsRecyclerView.getAdapter().getItemCount() > 1);
        assertEquals(android.graphics.Color.GREEN, backgroundPixel(editor));
        ((ui.thumbnail.ThumbnailAdapter.ThumbnailViewHolder) row(editor.effectsRecyclerView, 1)).thumbnailImage.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        int mono = backgroundPixel(editor);
        assertTrue(Integer.toHexString(mono), mono != android.graphics.Color.GREEN && android.graphics.Color.red(mono) == android.graphics.Color.blue(mono));
        ((ui.thumbnail.ThumbnailAdapter.ThumbnailViewHolder) row(editor.effectsRecyclerView, 0)).thumbnailImage.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(android.graphics.Color.GREEN, backgroundPixel(editor));
    }

    @Test
    public void anOverlayDownloadsOnTheFirstTapAndShowsAtTheChosenOpacity() throws Exception {
        // The static download flag is cleared before the editor opens, because the test waits
        // later for it to be false again after the download.
        MyApplication.isOverlayDownloading = false;
        VelleRenEditorActivity editor = EditorTest.editor();
        editor.findViewById(R.id.linOverlay).performClick();
        await(() -> editor.overlayViewPager.getAdapter() != null && editor.overlayViewPager.getAdapter().getCount() == 2);
        com.velleren.fragment.overlay.PhotoOverlayDataFragment love = com.dorreto.Activity.StartLauncher.page(editor,
                com.velleren.fragment.overlay.PhotoOverlayDataFragment.class, f -> f.overlayRecyclerView, 0);
        // The first overlay's file is deleted, so the first tap must download it into the frame
        // directory; that tap leaves pipOverlayView hidden.
        File overlay = new File(app.util2.ThemeCacheHelper.getFrameDirectory(), love.frameList.get(0).getImg_name() + ".jpg");
        overlay.delete();
        love.overlayRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        await(() -> overlay.length() > 0 && !MyApplication.isOverlayDownloading);
        assertEquals(android.view.View.GONE, editor.pipOverlayView.getVisibility());

        // A second tap on the same row shows the overlay at preview alpha 40. Seek bar progress
        // 200 then gives alpha 200, one to one at that value.
        row(love.overlayRecyclerView, 0).itemView.performClick();
        assertEquals(android.view.View.VISIBLE, editor.pipOverlayView.getVisibility());
        assertEquals(40, editor.transparencyPreview.getImageAlpha());
        editor.opacitySeekBar.setProgress(200);
        assertEquals(200, editor.transparencyPreview.getImageAlpha());
        await(() -> editor.transparencyPreview.getDrawable() != null);
    }

    @Test
    public void aBundledFrameIsDrawnOverThePhotoAndSetDefaultRemovesIt() throws Exception {
        VelleRenEditorActivity editor = EditorTest.editor();
        com.velleren.fragment.frames.FrameCategoryFragment frames = tool(editor, R.id.linFrame);
        await(() -> frames.categories.size() == 2);
        com.velleren.fragment.frames.FrameFragment simple = (com.velleren.fragment.frames.FrameFragment) frames.getFragmentAt(0);
        await(() -> simple.themes.size() >= 3);
        // Row 1 of the first frame page sets frameBackground's drawable. The drawn frame root
        // keeps green at its centre, while pixel 1,1 is opaque and not green; row 0 clears the
        // drawable.
        row(simple.recyclerView, 1).itemView.performClick();
        await(() -> editor.frameBackground.getDrawable() != null);
        Bitmap shown = com.dorreto.Activity.StartLauncher.drawn(editor.findViewById(R.id.frameRootSticker));
        assertEquals(android.graphics.Color.GREEN, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        assertEquals(255, android.graphics.Color.alpha(shown.getPixel(1, 1)));
        assertTrue(shown.getPixel(1, 1) != android.graphics.Color.GREEN);
        row(simple.recyclerView, 0).itemView.performClick();
        assertEquals(null, editor.frameBackground.getDrawable());
    }

    @Test
    public void anOwnPictureBecomesAStickerAndIsKeptInTheStickerFolder() throws Exception {
        VelleRenEditorActivity editor = EditorTest.editor();
        StickerCategoryFragment stickers = tool(editor, R.id.linSticker);
        await(() -> stickers.categories.size() == 3);
        com.velleren.fragment.stickers.SelectStickerFromGalleryFragment gallery = (com.velleren.fragment.stickers.SelectStickerFromGalleryFragment) stickers.getFragmentAt(0);
        // The gallery's count before the pick is kept, so the new path can be found at index
        // listed afterwards.
        int listed = gallery.stickerPaths.size();
        stickers.addStickerButton.performClick();
        android.content.Intent picker = shadowOf(editor).getNextStartedActivity();
        assertEquals(com.peltania.activity.ImageSelectionActivity.class.getName(), picker.getComponent().getClassName());

        File own = picked(editor, "own_sticker.png", android.graphics.Color.BLUE);
        shadowOf(editor).receiveResult(picker, android.app.Activity.RESULT_OK, new android.content.Intent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, editor.activeStickerView.stickers.size());
        // The picked file must be copied into the sticker folder under its own name. The expected
        // path joins folder and name with no separator, which works only if getStickerImagesFolder
        // ends with one.
        assertTrue(new File(app.util2.AppUtils.getStickerImagesFolder(), own.getName()).exists());
        assertEquals(listed + 1, gallery.stickerPaths.size());
        assertEquals(app.util2.AppUtils.getStickerImagesFolder() + own.getName(), gallery.stickerPaths.get(listed));
    }

    @Test
    public void anOwnPhotoIsCroppedIntoTheBackgroundAndKeptInTheBackgroundFolder() throws Exception {
        VelleRenEditorActivity editor = EditorTest.editor();
        com.velleren.fragment.bg.BackgroundCategoryFragment backgrounds = tool(editor, R.id.linBg);
        await(() -> backgrounds.categories.size() == 3);
        com.velleren.fragment.bg.SelectBgFromGalleryFragment gallery = (com.velleren.fragment.bg.SelectBgFromGalleryFragment) backgrounds.getFragmentAt(0);
        int listed = gallery.imagePaths.size();
        backgrounds.addImageButton.performClick();
        android.content.Intent picker = shadowOf(editor).getNextStartedActivity();
        File own = picked(editor, "own_background.png", android.graphics.Color.RED);
        shadowOf(editor).receiveResult(picker, android.app.Activity.RESULT_OK, new android.content.Intent());

        // The accepted pick starts a UCrop intent. The test builds the cropper from it, clicks the
        // second child of its content root, and hands the cropper's result code and intent back to
        // the editor.
        android.content.Intent crop = shadowOf(editor).getNextStartedActivity();
        com.yalantis.ucrop.UCropActivity cropper = org.robolectric.Robolectric.buildActivity(com.yalantis.ucrop.UCropActivity.class, crop).setup().get();
        android.view.ViewGroup screen = (android.view.ViewGroup) ((android.view.ViewGroup) cropper.findViewById(android.R.id.content)).getChildAt(0);
        screen.getChildAt(1).performClick();
        shadowOf(editor).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        int pixel = backgroundPixel(editor);
        // Red above 200 and green below 60 show that the red picture, not the green photo, now
        // fills the background's centre.
        assertTrue(Integer.toHexString(pixel), android.graphics.Color.red(pixel) > 200 && android.graphics.Color.green(pixel) < 60);
        assertTrue(new File(app.util2.AppUtils.getBgImagesFolder(), own.getName()).exists());
        assertEquals(app.util2.AppUtils.getBgImagesFolder() + own.getName(), gallery.imagePaths.get(listed));
    }
}
