/*
 * Robolectric tests that drive the quotes screen, its share screen, the text-on-background
 * downloads and the online sticker list against the content server the base class provides. The
 * helpers firstCategory, backgrounds and backgroundRow build a screen and wait with await until
 * the asynchronous load has filled the page or row they return, so each test starts from loaded
 * content. Several assertions read static state that spans screens:
 * MyApplication.isBackgroundDownloading, AppUtils.lastSharedUri and lastPath, and the
 * StartLauncher.requests counter. Stopping the inherited server makes requests fail, and
 * StartLauncher.answering puts up a server that gives one fixed reply.
 */
package com.dorreto.Fragment;

import static com.dorreto.Activity.StartLauncher.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.axion.textonphotoimage.R;
import com.dorreto.Activity.DorreToShareActivity;
import com.dorreto.Activity.StartLauncher;
import com.dorreto.Activity.QuotesOnPhotoActivity;
import com.dorreto.model.FrameChildCategoryModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Quotes from the content server's replacement: J22 the category tabs, J23 the share screen, J24 the online stickers. */
@RunWith(RobolectricTestRunner.class)
public class QuotesTest extends com.dorreto.Activity.ContentServerTest {

    /** The quotes screen with the first quote category's grid loaded. */
    public static AllQuotesFragment firstCategory(QuotesOnPhotoActivity activity) throws InterruptedException {
        // Both categories must have arrived before their tabs exist. Page index 1 is the first
        // quote category because index 0 holds the text-on-background page, as backgrounds()
        // shows.
        await(() -> activity.categories.size() == 2);
        return StartLauncher.page(activity, AllQuotesFragment.class, fragment -> fragment.recyclerView, 1);
    }

    @Test
    public void theQuoteCategoriesShowTheirQuotes() throws Exception {
        QuotesOnPhotoActivity activity = Robolectric.buildActivity(QuotesOnPhotoActivity.class).setup().visible().get();
        AllQuotesFragment page = firstCategory(activity);
        assertEquals("Life", activity.categories.get(0).getCat_Name());
        assertEquals("Friends", activity.categories.get(1).getCat_Name());
        // Three tabs means the text-on-background tab plus one tab for each of the two categories.
        assertEquals(3, ((com.google.android.material.tabs.TabLayout) activity.findViewById(R.id.tabLayout)).getTabCount());
        assertEquals(2, page.frameList.size());
        // The list shows the server's frames newest first.
        assertEquals("life2", page.frameList.get(0).getImg_name());
        assertEquals("life1", page.frameList.get(1).getImg_name());
    }

    @Test
    public void aTappedQuoteOpensTheShareScreenAtItAndPages() throws Exception {
        QuotesOnPhotoActivity activity = Robolectric.buildActivity(QuotesOnPhotoActivity.class).setup().visible().get();
        AllQuotesFragment page = firstCategory(activity);
        // Position 1 holds life1, because the list puts the newest frame, life2, first.
        app.gallery.QuotesAdapter.QuoteViewHolder row = (app.gallery.QuotesAdapter.QuoteViewHolder) page.recyclerView.findViewHolderForAdapterPosition(1);
        // The test waits for a real bitmap because a tap is only accepted once the image has
        // loaded, which the next steps check.
        await(() -> row.image.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        android.graphics.drawable.Drawable loaded = row.image.getDrawable();
        // While the colour placeholder shows, the tap is refused.
        row.image.setImageDrawable(new android.graphics.drawable.ColorDrawable(android.graphics.Color.GRAY));
        row.itemView.performClick();
        assertEquals("Image Not Loaded", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // Putting the loaded drawable back makes the next tap go through to the share screen.
        row.image.setImageDrawable(loaded);
        row.itemView.performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(DorreToShareActivity.class.getName(), share.getComponent().getClassName());
        // The extras carry the tapped row: position 1, which is life1.
        assertEquals(1, share.getIntExtra("pos", -1));
        assertEquals("life1", share.getStringExtra("name"));

        DorreToShareActivity screen = Robolectric.buildActivity(DorreToShareActivity.class, share).setup().visible().get();
        // Idling the main looper lets the share screen's pending scroll to "pos" run before the
        // first visible item is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, screen.layoutManager.findFirstVisibleItemPosition());
        RecyclerView pager = screen.findViewById(R.id.rvImages);
        // Scrolling back to position 0 makes the share button send life2, the item now in view,
        // rather than the one the screen opened at.
        pager.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, screen.layoutManager.findFirstVisibleItemPosition());
        screen.findViewById(R.id.btnShare).performClick();
        // The share button starts a chooser, and the real send intent travels inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Only the suffix is compared, because the host part of the URL comes from the test
        // server's base address.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("/img/life2.png"));
    }

    public static TextOnBackgroundFragment backgrounds() throws InterruptedException {
        QuotesOnPhotoActivity activity = Robolectric.buildActivity(QuotesOnPhotoActivity.class).setup().visible().get();
        // Page index 0 is the text-on-background list.
        return StartLauncher.page(activity, TextOnBackgroundFragment.class, fragment -> fragment.recyclerView, 0);
    }

    /** The text-on-background row at position, once its thumbnail has loaded. */
    public static app.gallery.FrameCategoryAdapter.HorizontalViewHolder backgroundRow(TextOnBackgroundFragment page, int position) throws InterruptedException {
        app.gallery.FrameCategoryAdapter.HorizontalViewHolder row = (app.gallery.FrameCategoryAdapter.HorizontalViewHolder) page.recyclerView.findViewHolderForAdapterPosition(position);
        // Any drawable counts here, not only a bitmap, so a placeholder also ends the wait.
        await(() -> row.frameImage.getDrawable() != null);
        return row;
    }

    @Test
    public void aBackgroundDownloadsThenOpensTheEditorOnIt() throws Exception {
        TextOnBackgroundFragment page = backgrounds();
        android.app.Activity activity = page.getActivity();
        app.gallery.FrameCategoryAdapter.HorizontalViewHolder row = backgroundRow(page, 0);
        FrameChildCategoryModel background = page.adapter.categories.get(0);
        // The file the download is expected to write: the img_name of the background plus ".png",
        // in ThemeCacheHelper's download directory.
        java.io.File file = new java.io.File(app.util2.ThemeCacheHelper.getDownloadDir(), background.getImg_name() + ".png");

        row.itemView.performClick();
        // The first tap starts the download and shows the row's progress view.
        assertEquals(android.view.View.VISIBLE, row.progressView.getVisibility());
        // Not offline until the download completes: a tap meanwhile opens nothing.
        assertTrue(!background.isAvailableOffline());
        row.itemView.performClick();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // Both conditions are needed: the file must have content and the model must be marked
        // offline before a tap opens the editor.
        await(() -> file.length() > 0 && background.isAvailableOffline());

        row.itemView.performClick();
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.velleren.activity.VelleRenEditorActivity.class.getName(), editor.getComponent().getClassName());
        // The editor does not receive the file through its intent; it reads it from the static
        // AppUtils.lastSharedUri, with lastPath naming the flow.
        assertEquals(file.getPath(), app.util2.AppUtils.lastSharedUri.getPath());
        assertEquals("TEXT_ON_PHOTO", app.util2.AppUtils.lastPath);

        app.gallery.FrameCategoryAdapter.HorizontalViewHolder second = backgroundRow(page, 1);
        java.io.File secondFile = new java.io.File(app.util2.ThemeCacheHelper.getDownloadDir(), page.adapter.categories.get(1).getImg_name() + ".png");
        // isBackgroundDownloading is one static flag that every row shares, so the test waits for
        // it to clear before it starts the second row's download.
        await(() -> !com.dorreto.Activity.MyApplication.isBackgroundDownloading);
        second.itemView.performClick();
        await(() -> secondFile.length() > 0 && !com.dorreto.Activity.MyApplication.isBackgroundDownloading);
        second.itemView.performClick();
        assertEquals(secondFile.getPath(), app.util2.AppUtils.lastSharedUri.getPath());
    }

    @Test
    public void aFailedBackgroundDownloadLeavesItsRowToDownloadAgain() throws Exception {
        TextOnBackgroundFragment page = backgrounds();
        app.gallery.FrameCategoryAdapter.HorizontalViewHolder row = backgroundRow(page, 0);
        FrameChildCategoryModel background = page.adapter.categories.get(0);
        // With the server stopped, the download of the row fails.
        server.stop();
        row.itemView.performClick();
        // After the failure the row is still not offline and the shared flag has been cleared.
        await(() -> !background.isAvailableOffline() && !com.dorreto.Activity.MyApplication.isBackgroundDownloading);
        row.itemView.performClick();
        assertEquals(null, shadowOf(page.getActivity()).getNextStartedActivity());
        // The flag is set again, which shows that the second tap started a new download instead of
        // opening the editor.
        assertTrue(!background.isAvailableOffline() && com.dorreto.Activity.MyApplication.isBackgroundDownloading);
    }

    @Test
    public void repliesWithoutUsableDataShowTheRetryViewAfterOneRequest() throws Exception {
        // Stopping the shared server means that only the one-reply server below answers.
        server.stop();
        // Text on background: a reply without its data array is asked for once, then the retry view shows.
        com.sun.net.httpserver.HttpServer http = StartLauncher.answering(200, "{\"status\":true}");
        androidx.fragment.app.FragmentActivity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().visible().get();
        TextOnBackgroundFragment backgrounds = new TextOnBackgroundFragment();
        // The request counter is read before the fragment is attached, so exactly the requests
        // this fragment makes are counted.
        int before = StartLauncher.requests.get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, backgrounds).commitNow();
        await(() -> backgrounds.noInternetView.getVisibility() == android.view.View.VISIBLE);
        // Advancing the looper 500 ms gives any repeat request time to fire; the count must still
        // have grown by exactly one.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertEquals(before + 1, StartLauncher.requests.get());
        http.stop(0);

        // A quote category whose request the server refuses shows the retry view.
        http = StartLauncher.answering(500, "");
        androidx.fragment.app.FragmentActivity other = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().visible().get();
        // Id 7 and the name are arbitrary; the category only has to give the fragment something to
        // request.
        com.dorreto.model.FrameCategory category = new com.dorreto.model.FrameCategory();
        category.setId(7);
        category.setCat_Name("Refused");
        AllQuotesFragment quotes = new AllQuotesFragment(category);
        other.getSupportFragmentManager().beginTransaction().add(android.R.id.content, quotes).commitNow();
        await(() -> quotes.noInternetView.getVisibility() == android.view.View.VISIBLE);
        http.stop(0);
    }

    @Test
    public void withoutNetworkTheRetryViewShowsAndRetryLoadsTheCategories() throws Exception {
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        // A null active network makes the device look offline. The saved NetworkInfo is put back
        // later to simulate the network returning.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        QuotesOnPhotoActivity activity = Robolectric.buildActivity(QuotesOnPhotoActivity.class).setup().visible().get();
        // Offline, the activity shows its info view and loads no categories.
        assertEquals(android.view.View.VISIBLE, activity.infoView.getVisibility());
        assertEquals(0, activity.categories.size());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        activity.findViewById(R.id.btnRetry).performClick();
        // The retry hides the info view at once, and firstCategory then waits for both categories
        // to load.
        assertEquals(android.view.View.GONE, activity.infoView.getVisibility());
        firstCategory(activity);
    }

    @Test
    public void aTappedOnlineStickerReturnsItsUrlToTheCaller() throws Exception {
        // No screen of the app hosts this list; a bare activity started for its result stands in.
        androidx.fragment.app.FragmentActivity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().visible().get();
        StickerFragment stickers = new StickerFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, stickers).commitNow();
        // The sticker list loads asynchronously, so the test waits for the adapter and both
        // frames.
        await(() -> stickers.adapter != null && stickers.frames.size() == 2);
        await(() -> stickers.recyclerView.findViewHolderForAdapterPosition(1) != null
                && ((app.gallery.StickerAdapter.StickerViewHolder) stickers.recyclerView.findViewHolderForAdapterPosition(1)).image.getDrawable() != null);
        // Tapping a sticker sets the host's result, with the sticker's full URL under
        // "stickerurl", and finishes the host.
        stickers.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(host.isFinishing());
        assertEquals(stickers.frames.get(1).getImg_full_url(), shadowOf(host).getResultIntent().getStringExtra("stickerurl"));
        // The URL must point at the test server, so the sticker came from its reply.
        assertTrue(stickers.frames.get(1).getImg_full_url().startsWith(server.base));
    }
}
