/*
 * Callback that ThumbnailClickListener invokes with the tapped thumbnail's filter and its
 * position.
 */
package ui.thumbnail;

import com.zomato.photofilters.imageprocessors.Filter;

public interface OnThumbnailSelectedListener {
    void onThumbnailSelected(Filter effect, int position);
}
