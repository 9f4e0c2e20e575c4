/*
 * Pairs a preview bitmap with the Filter applied to it. A new item has a blank Filter and no image
 * until callers assign both.
 */
package ui.thumbnail;

import com.zomato.photofilters.imageprocessors.Filter;

import android.graphics.Bitmap;

public class ThumbnailItem {
    public Filter effect = new Filter();
    public Bitmap image = null;

    public ThumbnailItem() {
        image = null;
        effect = new Filter();
    }
}
