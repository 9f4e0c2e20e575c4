/*
 * Robolectric tests for the saved-images screens: helpers write real PNG files into the save
 * folders and register them in the media store, then each test builds MyCreationActivity, waits
 * through StartLauncher for a pager fragment to bind rows, and drives clicks, confirmation dialogs
 * and started intents. Folder contents outlive a test, so every test rewrites the folders it reads
 * before building the activity. The viewer is built from the intent the grid started, so its
 * starting position comes from the tapped row.
 */
package com.dorreto.Activity;

import static com.dorreto.Activity.StartLauncher.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.axion.textonphotoimage.R;
import com.dorreto.Fragment.MyCreationFragment;
import com.peltania.activity.ImageSelectionActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.gallery.MyCreationAdapter;
import app.util2.AppUtils;

/** My creations: J35 the folder tabs, J36 the viewer, J37 grid delete, J38 share, J39 an empty tab, J40 settings. */
@RunWith(RobolectricTestRunner.class)
public class MyCreationsTest {

    /** Empties the folder and writes the named images into it, as the save code would. */
    public static void creations(File folder, String... names) throws Exception {
        folder.mkdirs();
        // Clears what an earlier test left, so the folder ends up holding exactly the named files;
        // with no names it is left empty.
        for (File old : folder.listFiles()) {
            old.delete();
        }
        for (String name : names) {
            // Each file is a real 40x40 PNG, so the adapter and viewer can decode it like a saved
            // design.
            Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.MAGENTA);
            try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    public static MyCreationFragment firstTab(MyCreationActivity activity, int row) throws InterruptedException {
        // Polls through StartLauncher.page until some MyCreationFragment's recycler view has bound
        // adapter position row; asking for row 1 therefore also waits until a second image is
        // listed.
        return StartLauncher.page(activity, MyCreationFragment.class, fragment -> fragment.recyclerView, row);
    }

    @Test
    public void eachSaveFolderIsATabListingItsImages() throws Exception {
        creations(AppUtils.dorreToFolder, "IMG_1.png", "IMG_2.png");
        // The image in the other folder must not show up in the first tab, which checks that each
        // tab lists only its own folder.
        creations(AppUtils.belnoRioFolder, "IMG_3.png");
        MyCreationActivity activity = Robolectric.buildActivity(MyCreationActivity.class).setup().visible().get();
        com.google.android.material.tabs.TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(AppUtils.dorreToFolderName, ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tvTabTitle)).getText().toString());
        MyCreationAdapter adapter = (MyCreationAdapter) firstTab(activity, 1).recyclerView.getAdapter();
        // Compared as sets, so the order in which the adapter lists the files does not matter.
        HashSet<String> listed = new HashSet<>(adapter.imagePaths);
        assertEquals(new HashSet<>(Arrays.asList(new File(AppUtils.dorreToFolder, "IMG_1.png").getPath(), new File(AppUtils.dorreToFolder, "IMG_2.png").getPath())), listed);
    }

    @Test
    public void aTappedImageOpensTheViewerThereAndDeleteRemovesIt() throws Exception {
        creations(AppUtils.dorreToFolder, "IMG_1.png");
        MyCreationActivity activity = Robolectric.buildActivity(MyCreationActivity.class).setup().visible().get();
        // The only image sits at adapter position 0.
        MyCreationAdapter.GalleryViewHolder row = (MyCreationAdapter.GalleryViewHolder) firstTab(activity, 0).recyclerView.findViewHolderForAdapterPosition(0);
        row.previewImage.performClick();
        // Runs the work the click posted, so the started intent is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreationViewerActivity.class.getName(), open.getComponent().getClassName());
        // The tapped position travels in the id extra, and here it is 0.
        assertEquals(0, open.getIntExtra("id", -1));

        // Building the viewer from the grid's own intent lets it open on the page the grid asked
        // for.
        CreationViewerActivity viewer = Robolectric.buildActivity(CreationViewerActivity.class, open).setup().visible().get();
        assertEquals(0, viewer.binding.viewPager.getCurrentItem());
        viewer.findViewById(R.id.ivDeleteImage).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirms the delete in the dialog that the delete icon opened.
        dialog.findViewById(R.id.btnDripYes).performClick();
        assertFalse(new File(AppUtils.dorreToFolder, "IMG_1.png").exists());
        // With the last image gone, the viewer starts MyCreationActivity again.
        Intent back = shadowOf(viewer).getNextStartedActivity();
        assertEquals(MyCreationActivity.class.getName(), back.getComponent().getClassName());
    }

    @Test
    public void theViewerKeepsAnImageItCannotDeleteAndAfterADeleteShowsTheNextOne() throws Exception {
        creations(AppUtils.dorreToFolder, "IMG_1.png", "IMG_2.png", "IMG_3.png");
        MyCreationActivity activity = Robolectric.buildActivity(MyCreationActivity.class).setup().visible().get();
        ((MyCreationAdapter.GalleryViewHolder) firstTab(activity, 0).recyclerView.findViewHolderForAdapterPosition(0)).previewImage.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CreationViewerActivity viewer = Robolectric.buildActivity(CreationViewerActivity.class, shadowOf(activity).getNextStartedActivity()).setup().visible().get();
        // The viewer's own list order is used, because the order in which the files are listed is
        // not fixed.
        File first = new File(viewer.imagePaths.get(0));
        String second = viewer.imagePaths.get(1);
        // Keeps the file's bytes so the same image can be written back for the second delete.
        byte[] image = java.nio.file.Files.readAllBytes(first.toPath());

        // Removing the file behind the viewer's back makes its delete fail, so it shows the toast
        // and keeps all three paths.
        first.delete();
        viewer.findViewById(R.id.ivDeleteImage).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDripYes).performClick();
        assertEquals("Image not deleted", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(3, viewer.imagePaths.size());

        // With the file restored, the same delete now succeeds. The pager stays on item 0, which
        // now shows the image that was second.
        java.nio.file.Files.write(first.toPath(), image);
        viewer.findViewById(R.id.ivDeleteImage).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDripYes).performClick();
        assertFalse(first.exists());
        assertEquals(0, viewer.binding.viewPager.getCurrentItem());
        assertEquals(second, viewer.imagePaths.get(0));
    }

    @Test
    public void eachEmptyTabsButtonStartsItsFeature() throws Exception {
        // One row per tab in FOLDER_NAMES order: the activity that the empty tab's button starts
        // and the value it leaves in AppUtils.lastPath.
        String[][] starts = {{ImageSelectionActivity.class.getName(), "TEXT_ON_PHOTO"},
                {com.belnorio.activity.BelnoRioAllCategoryActivity.class.getName(), "Drip_Art"},
                {ImageSelectionActivity.class.getName(), "PHOTO_COLLAGE"}};
        // Creates each folder with no images, so every tab shows its empty view.
        for (File folder : MyCreationActivity.FOLDERS) {
            creations(folder);
        }
        MyCreationActivity activity = Robolectric.buildActivity(MyCreationActivity.class).setup().visible().get();
        for (int i = 0; i < starts.length; i++) {
            String name = MyCreationActivity.FOLDER_NAMES[i];
            activity.viewPager.setCurrentItem(i);
            // The pager creates tab fragments as they are selected, so this waits until the
            // fragment for this folder name exists and has its empty view.
            await(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(fragment -> fragment instanceof MyCreationFragment
                    && name.equals(((MyCreationFragment) fragment).folderName) && ((MyCreationFragment) fragment).emptyView != null));
            MyCreationFragment tab = (MyCreationFragment) activity.getSupportFragmentManager().getFragments().stream()
                    .filter(fragment -> fragment instanceof MyCreationFragment && name.equals(((MyCreationFragment) fragment).folderName)).findFirst().get();
            assertEquals(View.VISIBLE, tab.emptyView.getVisibility());
            tab.retryButton.performClick();
            assertEquals(starts[i][0], shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertEquals(starts[i][1], AppUtils.lastPath);
        }
        // The three folders give exactly three tabs.
        assertEquals(3, ((com.google.android.material.tabs.TabLayout) activity.findViewById(R.id.tabLayout)).getTabCount());
    }

    @Test
    public void settingsShowsAboutAndPrivacyAndGoesBack() {
        // About us and the privacy policy each open a showing dialog, and the back icon finishes
        // the activity.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.btnAboutUs).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        settings.findViewById(R.id.btnMainPrivacyPolicy).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        settings.findViewById(R.id.ivBack).performClick();
        assertTrue(settings.isFinishing());
    }

    /**
     * Registers the image in the media store with its path, as a device's scanner does for a
     * saved image; Robolectric's media store only takes a path through an update.
     */
    public static android.net.Uri scanned(File image) {
        android.content.ContentResolver resolver = org.robolectric.RuntimeEnvironment.getApplication().getContentResolver();
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(android.provider.MediaStore.Images.Media.DISPLAY_NAME, image.getName());
        values.put(android.provider.MediaStore.Images.Media.MIME_TYPE, "image/png");
        // The insert carries only the name and type; the path is then written by a separate
        // update, as the class comment describes.
        android.net.Uri uri = resolver.insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // Cleared so the update writes only the DATA column.
        values.clear();
        values.put(android.provider.MediaStore.Images.Media.DATA, image.getAbsolutePath());
        resolver.update(uri, values, null, null);
        return uri;
    }

    public static boolean inMediaStore(android.net.Uri uri) {
        try (android.database.Cursor cursor = org.robolectric.RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null)) {
            // A row exists for the uri only if the cursor has a first entry; a null cursor counts
            // as absent.
            return cursor != null && cursor.moveToFirst();
        }
    }

    @Test
    public void gridDeleteAsksThenCancelKeepsAndConfirmRemovesTheImage() throws Exception {
        creations(AppUtils.dorreToFolder, "IMG_1.png");
        android.net.Uri uri = scanned(new File(AppUtils.dorreToFolder, "IMG_1.png"));
        MyCreationActivity activity = Robolectric.buildActivity(MyCreationActivity.class).setup().visible().get();
        MyCreationFragment tab = firstTab(activity, 0);
        MyCreationAdapter adapter = (MyCreationAdapter) tab.recyclerView.getAdapter();
        MyCreationAdapter.GalleryViewHolder row = (MyCreationAdapter.GalleryViewHolder) tab.recyclerView.findViewHolderForAdapterPosition(0);

        // The same row holder serves both the cancelled delete and the confirmed one.
        row.deleteButton.performClick();
        // Cancel must leave both the adapter's list and the media store row as they were.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDripNo).performClick();
        assertEquals(1, adapter.imagePaths.size());
        assertTrue(inMediaStore(uri));

        row.deleteButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDripYes).performClick();
        // Confirming removes the media store row found by the image's path, empties the list and
        // shows the empty view.
        assertFalse(inMediaStore(uri));
        assertTrue(adapter.imagePaths.isEmpty());
        assertEquals(View.VISIBLE, tab.emptyView.getVisibility());
    }

    @Test
    public void shareSendsTheImagesMediaUri() throws Exception {
        creations(AppUtils.dorreToFolder, "IMG_1.png");
        android.net.Uri uri = scanned(new File(AppUtils.dorreToFolder, "IMG_1.png"));
        MyCreationActivity activity = Robolectric.buildActivity(MyCreationActivity.class).setup().visible().get();
        ((MyCreationAdapter.GalleryViewHolder) firstTab(activity, 0).recyclerView.findViewHolderForAdapterPosition(0)).shareButton.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent, whose stream must be the media store uri
        // from scanned rather than a file path.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(uri, share.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
