/*
 * Robolectric tests that drive the text-on-photo editor through its own views, dialogs and started
 * activities. The shared editor() helper writes a green photo to the cache, sets the AppUtils
 * statics and the intent extras, and builds a visible VelleRenEditorActivity. Each test then
 * clicks views, idles the main looper, and checks the item container, selectedTextLayout, the
 * layer list or the recorded intents. The DecodedMediaBitmap shadow makes
 * MediaStore.Images.Media.getBitmap decode the real file, so the editor loads the green pixels.
 * The addText and touch helpers are public static and are reused by EditorToolsTest.
 */
package com.velleren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.axion.textonphotoimage.R;
import com.dorreto.Activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.util2.AppUtils;

/** The text-on-photo editor: J06 text, J17 layers, J18 done and save, J19 back and discard. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = EditorTest.DecodedMediaBitmap.class)
public class EditorTest {

    /**
     * Robolectric answers MediaStore.Images.Media.getBitmap with a blank square; on a device it
     * decodes the image the uri names, as this does.
     */
    @Implements(MediaStore.Images.Media.class)
    public static class DecodedMediaBitmap {
        /**
         * Opens the uri through the resolver and returns what BitmapFactory.decodeStream gives,
         * which is null for data it cannot decode; try-with-resources closes the stream either
         * way.
         */
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws java.io.IOException {
            try (java.io.InputStream in = resolver.openInputStream(uri)) {
                return android.graphics.BitmapFactory.decodeStream(in);
            }
        }
    }

    /** The editor on a green cropped photo, as MainActivity opens it. */
    public static VelleRenEditorActivity editor() throws Exception {
        // The 300 by 200 photo is filled with pure green, so aNewDesignOpensOnTheCroppedPhoto can
        // compare the centre of the background against Color.GREEN exactly.
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "destination.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The bytes are PNG although the name ends in .jpg; BitmapFactory detects the format
            // from the content, and PNG keeps the green lossless through the round trip.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // These statics are set before buildActivity so they are already in place when the
        // activity's onCreate runs; isSaveFrom below repeats the same TEXT_ON_PHOTO value that
        // lastPath holds.
        AppUtils.lastBitmap = photo;
        AppUtils.lastSharedUri = Uri.fromFile(file);
        AppUtils.lastPath = "TEXT_ON_PHOTO";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VelleRenEditorActivity.class).putExtra("isSaveFrom", "TEXT_ON_PHOTO").putExtra("is_create_art", true);
        // setup runs the create, start, resume and post-create steps, and visible attaches the
        // window so views are measured; the drag and pinch tests need the text layout's nonzero
        // width and height.
        VelleRenEditorActivity editor = Robolectric.buildActivity(VelleRenEditorActivity.class, intent).setup().visible().get();
        // A few frames pass, so the views are laid out around the loaded photo.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        return editor;
    }

    @Test
    public void textIsRefusedWhenEmptyThenAddedEditedAndDeleted() throws Exception {
        VelleRenEditorActivity editor = editor();
        // Counting the children first lets the assertions ignore whatever the container already
        // holds when the editor opens.
        int before = editor.itemContainer.getChildCount();
        editor.findViewById(R.id.linText).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With the field still empty, OK shows the please_enter_text toast and adds no child.
        dialog.findViewById(R.id.btnok).performClick();
        assertEquals(editor.getString(R.string.please_enter_text), ShadowToast.getTextOfLatestToast());
        assertEquals(before, editor.itemContainer.getChildCount());

        ((AppCompatEditText) dialog.findViewById(R.id.edtAddText)).setText("Hello");
        dialog.findViewById(R.id.btnok).performClick();
        // Idling runs the work the OK handler posted, so the new layout is in the container and is
        // selectedTextLayout before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, editor.itemContainer.getChildCount());
        assertEquals("Hello", ((TextView) editor.selectedTextLayout.findViewById(R.id.normalText)).getText().toString());

        // Robolectric records the started intent instead of launching it, so the test builds
        // EditTextActivity from that intent, edits its field and feeds its result code and intent
        // back through receiveResult, which calls the editor's onActivityResult.
        editor.selectedTextLayout.findViewById(R.id.ivChangeText).performClick();
        Intent edit = shadowOf(editor).getNextStartedActivity();
        EditTextActivity editText = Robolectric.buildActivity(EditTextActivity.class, edit).setup().get();
        assertEquals("Hello", editText.editText.getText().toString());
        editText.editText.setText("Hello there");
        editText.findViewById(R.id.btnEditTextDone).performClick();
        shadowOf(editor).receiveResult(edit, shadowOf(editText).getResultCode(), shadowOf(editText).getResultIntent());
        assertEquals("Hello there", ((TextView) editor.selectedTextLayout.findViewById(R.id.normalText)).getText().toString());

        // The delete icon of the selected layout removes it, and the count drops back to the
        // baseline.
        editor.selectedTextLayout.findViewById(R.id.delete_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, editor.itemContainer.getChildCount());
    }

    @Test
    public void backClosesAToolThenAsksAndStayKeepsAndDiscardGoesHome() throws Exception {
        VelleRenEditorActivity editor = editor();
        // The first back press only closes the opened 3D tool, so getCurrentFragment becomes null
        // and no dialog is raised; only the second press raises the discard dialog.
        editor.findViewById(R.id.linTE3D).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        editor.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, editor.getCurrentFragment());
        assertEquals(null, ShadowDialog.getLatestDialog());

        editor.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Stay dismisses the dialog and leaves the editor running; the next back press raises a
        // fresh dialog, whose discard button starts MainActivity and finishes the editor.
        dialog.findViewById(R.id.btnStayHere).performClick();
        assertTrue(!dialog.isShowing() && !editor.isFinishing());
        editor.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnDiscardok).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(editor.isFinishing());
    }

    /**
     * Adds a text the way a user does: it opens the dialog, types, confirms and idles, after which
     * the new layout is selectedTextLayout; an empty text would only raise the toast.
     */
    public static void addText(VelleRenEditorActivity editor, String text) {
        editor.findViewById(R.id.linText).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AppCompatEditText) dialog.findViewById(R.id.edtAddText)).setText(text);
        dialog.findViewById(R.id.btnok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTextAddedAgainAfterADeleteGetsATagOfItsOwn() throws Exception {
        VelleRenEditorActivity editor = editor();
        // Two equal texts are added, the first is deleted and a third is added; the third's tag
        // must differ from the surviving second's, so tags stay unique among live layouts after a
        // removal.
        addText(editor, "Hi");
        android.view.View first = editor.selectedTextLayout;
        addText(editor, "Hi");
        android.view.View second = editor.selectedTextLayout;
        // After the second add the second layout is selected, so the first is made the selected
        // one again before its own delete icon is clicked.
        editor.selectedTextLayout = first;
        first.findViewById(R.id.delete_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        addText(editor, "Hi");
        assertTrue(!editor.selectedTextLayout.getTag().equals(second.getTag()));
    }

    @Test
    public void theLayerListReordersAndLocksTheTexts() throws Exception {
        VelleRenEditorActivity editor = editor();
        addText(editor, "First");
        addText(editor, "Second");
        editor.findViewById(R.id.ivLayerOpen).performClick();
        // The looper is advanced 500 ms of clock time rather than only idled, so delayed work
        // posted by opening the panel also runs before visibility is checked.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertEquals(android.view.View.VISIBLE, editor.layerListContainer.getVisibility());
        assertEquals(2, editor.layerAdapter.getItemCount());
        // Moving row 0 onto row 1 through ItemDragCallback.onMove must carry the first entry's
        // text to index 1, so editorItems is reordered together with the adapter.
        String top = editor.editorItems.get(0).text;

        androidx.recyclerview.widget.RecyclerView list = editor.layerRecyclerView;
        new sticker.drag.ItemDragCallback(editor.layerAdapter).onMove(list, list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(1));
        assertEquals(top, editor.editorItems.get(1).text);

        app.text.model.LayerItem layer = editor.editorItems.get(0);
        // Tapping a layer row locks that layer; exactly one container child must have the layer's
        // tag and no touch listener left.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(layer.locked);
        int locked = 0;
        for (int i = 0; i < editor.itemContainer.getChildCount(); i++) {
            android.view.View item = editor.itemContainer.getChildAt(i);
            if (layer.tag.equals(item.getTag()) && shadowOf(item).getOnTouchListener() == null) {
                locked++;
            }
        }
        assertEquals(1, locked);
    }

    @Test
    public void doneSavesTheCollageDesignAndOpensTheOutput() throws Exception {
        // A 300 by 300 collage saved from the PHOTO_COLLAGE path, with no isSaveFrom extra, checks
        // the export and the intent for the output screen.
        Bitmap collage = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        collage.eraseColor(Color.GREEN);
        AppUtils.lastBitmap = collage;
        AppUtils.lastPath = "PHOTO_COLLAGE";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VelleRenEditorActivity.class).putExtra("is_create_art", true);
        VelleRenEditorActivity editor = Robolectric.buildActivity(VelleRenEditorActivity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        addText(editor, "On top");

        editor.findViewById(R.id.btnDone).performClick();
        // StartLauncher.await is given the condition that an activity start has been recorded,
        // since the start need not happen during the click itself.
        com.dorreto.Activity.StartLauncher.await(() -> shadowOf(editor).peekNextStartedActivity() != null);
        Intent output = shadowOf(editor).getNextStartedActivity();
        assertEquals(com.dorreto.Activity.ActivityOutput.class.getName(), output.getComponent().getClassName());
        assertEquals(2, output.getIntExtra("isFrom", -1));
        Bitmap saved;
        // The export is read back through AppUtils.savedImageUri. Its width must equal
        // stickerRootLayout's width, and the pixel halfway across and a quarter down must still be
        // strong green: green above 200 and red below 50.
        try (java.io.InputStream in = editor.getContentResolver().openInputStream(AppUtils.savedImageUri)) {
            saved = android.graphics.BitmapFactory.decodeStream(in);
        }
        assertEquals(editor.stickerRootLayout.getWidth(), saved.getWidth());
        int pixel = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 4);
        assertTrue(Integer.toHexString(pixel), Color.green(pixel) > 200 && Color.red(pixel) < 50);
    }

    @Test
    public void aNewDesignOpensOnTheCroppedPhoto() throws Exception {
        VelleRenEditorActivity editor = editor();
        // The background's centre pixel must be exactly the green of the photo that editor()
        // wrote.
        int pixel = com.velleren.fragment.EditorToolsTest.backgroundPixel(editor);
        assertEquals(Integer.toHexString(pixel), Color.GREEN, pixel);
    }

    /** One event of a gesture on the view, with a pointer at each of the given points. */
    public static void touch(android.view.View view, int action, float... points) {
        // points holds x, y pairs, so halving its length gives the pointer count, and an odd last
        // value is ignored. For example, four values give two pointers with ids 0 and 1.
        int count = points.length / 2;
        android.view.MotionEvent.PointerProperties[] ids = new android.view.MotionEvent.PointerProperties[count];
        android.view.MotionEvent.PointerCoords[] coords = new android.view.MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            ids[i] = new android.view.MotionEvent.PointerProperties();
            ids[i].id = i;
            coords[i] = new android.view.MotionEvent.PointerCoords();
            coords[i].x = points[2 * i];
            coords[i].y = points[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // One clock reading serves as both the down time and the event time of the event.
        long now = android.os.SystemClock.uptimeMillis();
        // After coords come metaState 0, buttonState 0, x and y precision 1, deviceId 0, edgeFlags
        // 0, source 0 and flags 0. The event goes straight to the view, so the coordinates are in
        // the view's own frame, and it is recycled after dispatch.
        android.view.MotionEvent event = android.view.MotionEvent.obtain(now, now, action, count, ids, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void aTextIsDraggedThenPinchedToScaleAndTurn() throws Exception {
        VelleRenEditorActivity editor = editor();
        addText(editor, "Move me");
        android.view.View text = editor.selectedTextLayout;
        // Inside the text, away from the edit and delete icons in its corners.
        float x = text.getWidth() / 2f, y = text.getHeight() / 2f;
        touch(text, android.view.MotionEvent.ACTION_DOWN, x, y);
        touch(text, android.view.MotionEvent.ACTION_MOVE, x + 30, y + 20);
        touch(text, android.view.MotionEvent.ACTION_UP, x + 30, y + 20);
        // The drag must move the view by exactly the finger's offset: 30 right and 20 down.
        assertEquals(30f, text.getTranslationX(), 0.01f);
        assertEquals(20f, text.getTranslationY(), 0.01f);

        // ACTION_POINTER_DOWN with index 1 shifted into the pointer-index bits announces the
        // second finger.
        int second = android.view.MotionEvent.ACTION_POINTER_DOWN | (1 << android.view.MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        touch(text, android.view.MotionEvent.ACTION_DOWN, x, y);
        // The second finger starts 50 px right of the first and moves to 100 px straight below it.
        // The span doubles from 50 to 100, and the line between the fingers turns from rightward
        // to downward, 90 degrees; so scale must exceed 1.5 and rotation must be 90 within 1
        // degree.
        touch(text, second, x, y, x + 50, y);
        touch(text, android.view.MotionEvent.ACTION_MOVE, x, y, x, y + 100);
        assertTrue(String.valueOf(text.getScaleX()), text.getScaleX() > 1.5f);
        assertEquals(90f, text.getRotation(), 1f);
    }
}
