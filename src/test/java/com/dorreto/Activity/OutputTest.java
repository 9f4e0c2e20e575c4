/*
 * Saves a real bitmap through AppUtils.saveImage and then opens ActivityOutput on it, checking the
 * preview, the share intent and whether the wallpaper button is shown. A design that cannot be
 * compressed saves nothing, and the output screen then finishes at once with a toast.
 */
package com.dorreto.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.axion.textonphotoimage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.util2.AppUtils;

/** J41: the output screen shows the saved design, shares it, and offers the wallpaper when asked. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OutputTest {

    /**
     * Saves a 60x40 blue design into the dorreTo folder, using an activity that is built but not
     * started as the context. It returns the intent that opens the output screen, with isFrom set
     * to 0 and the wallpaper flag as given.
     */
    public static Intent saved(boolean wallpaper) {
        Bitmap design = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        design.eraseColor(Color.BLUE);
        AppUtils.saveImage(Robolectric.buildActivity(MainActivity.class).get(), design, AppUtils.dorreToFolder, AppUtils.dorreToFolderName);
        return new Intent(RuntimeEnvironment.getApplication(), ActivityOutput.class).putExtra("isFrom", 0).putExtra("setWallpaper", wallpaper);
    }

    @Test
    public void theSavedDesignIsShownAndSharedWithTheWallpaperOffered() throws Exception {
        ActivityOutput output = Robolectric.buildActivity(ActivityOutput.class, saved(true)).setup().get();
        assertNotNull(((android.widget.ImageView) output.findViewById(R.id.ivOutput)).getDrawable());

        output.findViewById(R.id.btnShare).performClick();
        Intent sent = shadowOf(output).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Share must send the uri that saveImage stored in AppUtils.savedImageUri.
        assertEquals(AppUtils.savedImageUri, sent.getParcelableExtra(Intent.EXTRA_STREAM));

        // The wallpaper button is offered; Robolectric 4.18's wallpaper shadow needs an SDK 36 class,
        // so setting it is not run here.
        assertEquals(View.VISIBLE, output.findViewById(R.id.btnWallpaper).getVisibility());
    }

    @Test
    public void aDesignThatCannotBeWrittenLeavesNoEntryAndTheScreenSaysSo() {
        Bitmap design = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        // A recycled bitmap cannot be compressed, so saveImage gives null.
        design.recycle();
        assertEquals(null, AppUtils.saveImage(Robolectric.buildActivity(MainActivity.class).get(), design, AppUtils.dorreToFolder, AppUtils.dorreToFolderName));
        // No media store row may carry the name that the failed save chose.
        try (android.database.Cursor rows = RuntimeEnvironment.getApplication().getContentResolver().query(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, android.provider.MediaStore.Images.Media.DISPLAY_NAME + " = ?", new String[]{AppUtils.savedImageName}, null)) {
            assertEquals(0, rows.getCount());
        }
        // Opened with no extras after the failed save, the output screen finishes and shows a
        // toast.
        ActivityOutput output = Robolectric.buildActivity(ActivityOutput.class, new Intent(RuntimeEnvironment.getApplication(), ActivityOutput.class)).setup().get();
        assertTrue(output.isFinishing());
        assertEquals("Image not saved", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutTheExtraThereIsNoWallpaperButton() {
        ActivityOutput output = Robolectric.buildActivity(ActivityOutput.class, saved(false)).setup().get();
        // When setWallpaper is false the button is GONE, not just hidden.
        assertEquals(View.GONE, output.findViewById(R.id.btnWallpaper).getVisibility());
    }
}
