/*
 * Builds filter preview thumbnails from the editor's current bitmap and shows them in the effects
 * list. Each filter from the filter pack is paired with one shared 100x100 copy of the image and
 * queued in ThumbnailCache, whose processed result feeds a ThumbnailAdapter.
 */
package app.velleren.editor;

import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.FilterPack;

import android.app.Application;
import android.graphics.Bitmap;

import androidx.recyclerview.widget.RecyclerView;

import com.velleren.activity.VelleRenEditorActivity;

import ui.thumbnail.ThumbnailAdapter;
import ui.thumbnail.ThumbnailCache;
import ui.thumbnail.ThumbnailItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class LoadTemplatesTask implements Runnable {
    private final VelleRenEditorActivity activity;
    private final Application application;

    public LoadTemplatesTask(VelleRenEditorActivity activity, Application application) {
        this.activity = activity;
        this.application = application;
    }

    @Override
    public final void run() {
        VelleRenEditorActivity act = this.activity;
        Bitmap scaled = null;
        try {
            // Scaled to exactly 100x100 without filtering, so the aspect ratio is not kept; if
            // scaling throws, every item gets a null image.
            scaled = Bitmap.createScaledBitmap(act.originalBitmap, 100, 100, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both static lists are replaced, dropping thumbnails from any earlier run.
        ThumbnailCache.pendingThumbnails = new ArrayList<>();
        ThumbnailCache.processedThumbnails = new ArrayList<>();
        List<Filter> templates = FilterPack.getFilterPack(act.getApplicationContext());
        Iterator<Filter> iterator = templates.iterator();
        while (iterator.hasNext()) {
            Filter filter = iterator.next();
            ThumbnailItem item = new ThumbnailItem();
            item.image = scaled;
            item.effect = filter;
            ThumbnailCache.pendingThumbnails.add(item);
        }
        try {
            List<ThumbnailItem> result = ThumbnailCache.processThumbnails();
            // An empty result leaves the current adapter in place.
            if (result.size() > 0) {
                RecyclerView.Adapter adapter = new ThumbnailAdapter(result, act);
                act.effectsRecyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
