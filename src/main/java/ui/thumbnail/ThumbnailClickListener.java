/*
 * Click handler that ThumbnailAdapter binds to each row, holding the adapter, the bound position
 * and that position's item.
 */
package ui.thumbnail;

import android.view.View;

/**
 * Records the tapped position as selected, notifies the listener, then calls owner.notifyDataSetChanged().
 */
public class ThumbnailClickListener  implements View.OnClickListener {

    public final ThumbnailAdapter owner;
    public final int position;
    public final ThumbnailItem item;



    @Override
    public void onClick(View view) {

        // selectedIndex is set first so that the listener receives the new index and the refresh
        // draws the highlight at that position.
        owner.selectedIndex = position;
        owner.listener.onThumbnailSelected(item.effect, owner.selectedIndex);
        owner.notifyDataSetChanged();
    }

    
    public ThumbnailClickListener(ThumbnailAdapter thumbnailAdapter, int i, ThumbnailItem thumbnailItem){
        this.owner =thumbnailAdapter;
        this.position = i;
        this.item = thumbnailItem;
    }
}
