/*
 * Robolectric tests of the drip template screen against the content server that the base class
 * exposes as server. A shared helper waits until the first category page lists two templates. The
 * tests then tap rows to download and unzip a pack, stop the server to make a download fail, and
 * check the retry view when the list request is refused.
 */
package app.theme.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.belnorio.activity.BelnoRioAllCategoryActivity;
import com.belnorio.fragment.DripCategoryDataFragment;
import com.dorreto.Activity.MyApplication;
import com.dorreto.model.ThemeByCategoryModel;
import com.peltania.activity.ImageSelectionActivity;

import java.io.File;

import org.junit.Test;
import static com.dorreto.Activity.StartLauncher.await;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.drip.DripTemplateAdapter;
import app.util2.AppUtils;

/** Packs from the content server's replacement: the drip templates' list, download and unzip. */
@RunWith(RobolectricTestRunner.class)
public class PackDownloadTest extends com.dorreto.Activity.ContentServerTest {

    /** The drip screen with the first category's templates listed. */
    public static DripCategoryDataFragment firstPage(BelnoRioAllCategoryActivity activity) throws InterruptedException {
        // Waits for two categories, then for two themes with the second row laid out, so callers
        // can fetch view holders for positions 0 and 1.
        await(() -> activity.categoryList.size() == 2);
        DripCategoryDataFragment page = (DripCategoryDataFragment) activity.getFragmentAt(0);
        await(() -> page.themes.size() == 2 && page.recyclerView.findViewHolderForAdapterPosition(1) != null);
        return page;
    }

    @Test
    public void templatesShownAgainAreNotRepeatedAndARefusedListShowsTheRetryView() throws Exception {
        BelnoRioAllCategoryActivity activity = Robolectric.buildActivity(BelnoRioAllCategoryActivity.class).setup().get();
        DripCategoryDataFragment page = firstPage(activity);
        // Showing cached data a second time must neither append the same themes again nor add a
        // second item decoration.
        page.showCachedData();
        assertEquals(2, page.themes.size());
        assertEquals(1, page.recyclerView.getItemDecorationCount());

        // For the refused case, the content server is stopped and the server that answering builds
        // from status 500 and an empty body is started; it is stopped at the end.
        server.stop();
        com.sun.net.httpserver.HttpServer http = com.dorreto.Activity.StartLauncher.answering(500, "");
        androidx.fragment.app.FragmentActivity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().visible().get();
        android.os.Bundle category = new android.os.Bundle();
        category.putInt("CAT_ID", 9);
        category.putString("CAT_NAME", "Refused");
        DripCategoryDataFragment templates = new DripCategoryDataFragment();
        templates.setArguments(category);
        com.belnorio.fragment.BelnoRioDataFragment strip = new com.belnorio.fragment.BelnoRioDataFragment();
        strip.setArguments(category);
        // commitNow attaches both fragments at once, and both get the same CAT_ID and CAT_NAME
        // arguments.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, templates).add(android.R.id.content, strip).commitNow();
        await(() -> templates.noInternetView.getVisibility() == View.VISIBLE && strip.noInternetView.getVisibility() == View.VISIBLE);
        http.stop(0);
    }

    @Test
    public void aTemplateIsDownloadedThenUnzippedWhereTheDripScreenReadsIt() throws Exception {
        BelnoRioAllCategoryActivity activity = Robolectric.buildActivity(BelnoRioAllCategoryActivity.class).setup().get();
        DripCategoryDataFragment page = firstPage(activity);
        ThemeByCategoryModel theme = page.themes.get(0);
        View row = page.recyclerView.findViewHolderForAdapterPosition(0).itemView;

        // The first tap on a row that is not yet offline downloads its zip. The wait ends when the
        // theme is offline and the global download flag is cleared.
        row.performClick();
        await(() -> theme.isOfflineAvail() && !MyApplication.isDripDownloading);
        assertTrue(new File(theme.getZipDownloadPath(), theme.getmAssetFileName()).length() > 0);

        // A second tap on the now-offline row unzips it, points bgImagePath at the unzipped Bg.png
        // and opens the image picker.
        row.performClick();
        File unzipped = new File(theme.getUnzipDownloadPath(), theme.getmAssetFileName());
        for (String layer : new String[]{"Bg.png", "Neon.png", "Cut.png", "Zmask.png"}) {
            assertTrue(layer, new File(unzipped, layer).length() > 0);
        }
        assertEquals(new File(unzipped, "Bg.png").getPath(), AppUtils.bgImagePath);
        // Queued main-thread work is run before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageSelectionActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aDownloadFromAStoppedServerReturnsTheRowToDownloadable() throws Exception {
        BelnoRioAllCategoryActivity activity = Robolectric.buildActivity(BelnoRioAllCategoryActivity.class).setup().get();
        DripCategoryDataFragment page = firstPage(activity);
        ThemeByCategoryModel theme = page.themes.get(1);
        DripTemplateAdapter.TemplateHolder holder = (DripTemplateAdapter.TemplateHolder) page.recyclerView.findViewHolderForAdapterPosition(1);
        // Stopping the server after the rows are shown makes only the download fail.
        server.stop();

        holder.itemView.performClick();
        // The flag is already set when the tap returns, before the download ends.
        assertTrue(MyApplication.isDripDownloading);
        await(() -> !MyApplication.isDripDownloading);
        assertFalse(theme.isOfflineAvail());
        assertFalse(theme.isDownloadRunning());
        // After the failure, the row shows the download icon again and hides its progress.
        assertEquals(View.VISIBLE, holder.downloadIcon.getVisibility());
        assertEquals(View.GONE, holder.progressView.getVisibility());
    }
}
