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
        await(() -> activity.categoryList.size() == 2);
        DripCategoryDataFragment page = (DripCategoryDataFragment) activity.getFragmentAt(0);
        await(() -> page.themes.size() == 2 && page.recyclerView.findViewHolderForAdapterPosition(1) != null);
        return page;
    }

    @Test
    public void aTemplateIsDownloadedThenUnzippedWhereTheDripScreenReadsIt() throws Exception {
        BelnoRioAllCategoryActivity activity = Robolectric.buildActivity(BelnoRioAllCategoryActivity.class).setup().get();
        DripCategoryDataFragment page = firstPage(activity);
        ThemeByCategoryModel theme = page.themes.get(0);
        View row = page.recyclerView.findViewHolderForAdapterPosition(0).itemView;

        row.performClick();
        await(() -> theme.isOfflineAvail() && !MyApplication.isDripDownloading);
        assertTrue(new File(theme.getZipDownloadPath(), theme.getmAssetFileName()).length() > 0);

        row.performClick();
        File unzipped = new File(theme.getUnzipDownloadPath(), theme.getmAssetFileName());
        for (String layer : new String[]{"Bg.png", "Neon.png", "Cut.png", "Zmask.png"}) {
            assertTrue(layer, new File(unzipped, layer).length() > 0);
        }
        assertEquals(new File(unzipped, "Bg.png").getPath(), AppUtils.bgImagePath);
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
        server.stop();

        holder.itemView.performClick();
        assertTrue(MyApplication.isDripDownloading);
        await(() -> !MyApplication.isDripDownloading);
        assertFalse(theme.isOfflineAvail());
        assertFalse(theme.isDownloadRunning());
        assertEquals(View.VISIBLE, holder.downloadIcon.getVisibility());
        assertEquals(View.GONE, holder.progressView.getVisibility());
    }
}
