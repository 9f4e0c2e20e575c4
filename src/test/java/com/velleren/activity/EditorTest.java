package com.velleren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.util2.AppUtils;

/** The text-on-photo editor: J06 text, J17 layers, J18 done and save, J19 back and discard. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    /** The editor on a green cropped photo, as MainActivity opens it. */
    public static VelleRenEditorActivity editor() throws Exception {
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "destination.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AppUtils.lastBitmap = photo;
        AppUtils.lastSharedUri = Uri.fromFile(file);
        AppUtils.lastPath = "TEXT_ON_PHOTO";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VelleRenEditorActivity.class).putExtra("isSaveFrom", "TEXT_ON_PHOTO").putExtra("is_create_art", true);
        VelleRenEditorActivity editor = Robolectric.buildActivity(VelleRenEditorActivity.class, intent).setup().visible().get();
        // A few frames pass, so the views are laid out around the loaded photo.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        return editor;
    }

    @Test
    public void textIsRefusedWhenEmptyThenAddedEditedAndDeleted() throws Exception {
        VelleRenEditorActivity editor = editor();
        int before = editor.itemContainer.getChildCount();
        editor.findViewById(R.id.linText).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnok).performClick();
        assertEquals(editor.getString(R.string.please_enter_text), ShadowToast.getTextOfLatestToast());
        assertEquals(before, editor.itemContainer.getChildCount());

        ((AppCompatEditText) dialog.findViewById(R.id.edtAddText)).setText("Hello");
        dialog.findViewById(R.id.btnok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, editor.itemContainer.getChildCount());
        assertEquals("Hello", ((TextView) editor.selectedTextLayout.findViewById(R.id.normalText)).getText().toString());

        editor.selectedTextLayout.findViewById(R.id.ivChangeText).performClick();
        Intent edit = shadowOf(editor).getNextStartedActivity();
        EditTextActivity editText = Robolectric.buildActivity(EditTextActivity.class, edit).setup().get();
        assertEquals("Hello", editText.editText.getText().toString());
        editText.editText.setText("Hello there");
        editText.findViewById(R.id.btnEditTextDone).performClick();
        shadowOf(editor).receiveResult(edit, shadowOf(editText).getResultCode(), shadowOf(editText).getResultIntent());
        assertEquals("Hello there", ((TextView) editor.selectedTextLayout.findViewById(R.id.normalText)).getText().toString());

        editor.selectedTextLayout.findViewById(R.id.delete_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, editor.itemContainer.getChildCount());
    }

    @Test
    public void backAsksAndDiscardGoesHome() throws Exception {
        VelleRenEditorActivity editor = editor();
        editor.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnDiscardok).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(editor.isFinishing());
    }

    public static void addText(VelleRenEditorActivity editor, String text) {
        editor.findViewById(R.id.linText).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AppCompatEditText) dialog.findViewById(R.id.edtAddText)).setText(text);
        dialog.findViewById(R.id.btnok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theLayerListReordersAndLocksTheTexts() throws Exception {
        VelleRenEditorActivity editor = editor();
        addText(editor, "First");
        addText(editor, "Second");
        editor.findViewById(R.id.ivLayerOpen).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertEquals(android.view.View.VISIBLE, editor.layerListContainer.getVisibility());
        assertEquals(2, editor.layerAdapter.getItemCount());
        String top = editor.editorItems.get(0).text;

        androidx.recyclerview.widget.RecyclerView list = editor.layerRecyclerView;
        new sticker.drag.ItemDragCallback(editor.layerAdapter).onMove(list, list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(1));
        assertEquals(top, editor.editorItems.get(1).text);

        app.text.model.LayerItem layer = editor.editorItems.get(0);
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
        Bitmap collage = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        collage.eraseColor(Color.GREEN);
        AppUtils.lastBitmap = collage;
        AppUtils.lastPath = "PHOTO_COLLAGE";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VelleRenEditorActivity.class).putExtra("is_create_art", true);
        VelleRenEditorActivity editor = Robolectric.buildActivity(VelleRenEditorActivity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        addText(editor, "On top");

        editor.findViewById(R.id.btnDone).performClick();
        com.dorreto.Activity.StartLauncher.await(() -> shadowOf(editor).peekNextStartedActivity() != null);
        Intent output = shadowOf(editor).getNextStartedActivity();
        assertEquals(com.dorreto.Activity.ActivityOutput.class.getName(), output.getComponent().getClassName());
        assertEquals(2, output.getIntExtra("isFrom", -1));
        Bitmap saved;
        try (java.io.InputStream in = editor.getContentResolver().openInputStream(AppUtils.savedImageUri)) {
            saved = android.graphics.BitmapFactory.decodeStream(in);
        }
        assertEquals(editor.stickerRootLayout.getWidth(), saved.getWidth());
        int pixel = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 4);
        assertTrue(Integer.toHexString(pixel), Color.green(pixel) > 200 && Color.red(pixel) < 50);
    }
}
