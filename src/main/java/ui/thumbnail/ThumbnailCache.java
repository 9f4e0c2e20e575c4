/*
 * Static work lists for filter previews. processThumbnails applies each pending item's Filter to
 * its bitmap, stores the result back on the item, appends the item to processedThumbnails and
 * returns that list.
 */
package ui.thumbnail;


import android.content.res.Resources;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public final class ThumbnailCache {
    public static List<ThumbnailItem> pendingThumbnails = new ArrayList<>(10);
    public static List<ThumbnailItem> processedThumbnails = new ArrayList<>(10);

    public static List processThumbnails() {
        try {
            // Neither list is cleared here, so a second call appends the pending items to
            // processedThumbnails again. Only Resources.NotFoundException is caught; the loop
            // stops at the failing item and keeps the items already added.
            for (ThumbnailItem thumbnailItem : pendingThumbnails) {
                Bitmap bitmap = thumbnailItem.image;
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), thumbnailItem.image.getHeight(), false);
                thumbnailItem.image = scaled;
                thumbnailItem.image = thumbnailItem.effect.processFilter(scaled);
                processedThumbnails.add(thumbnailItem);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return processedThumbnails;
    }
}
