/*
 * Applies a successful delete to the gallery list: it removes the path at the captured position,
 * shows a confirmation toast and refreshes every row. When the list becomes empty it also reveals
 * the fragment's empty view.
 */
package app.gallery;

import android.view.View;
import android.widget.Toast;

import com.dorreto.Fragment.MyCreationFragment;

public final class ImageDeleteAction {
    public final ConfirmDeleteListener listener;
    public final int position;

    public ImageDeleteAction(ConfirmDeleteListener listener, int i) {
        this.listener = listener;
        this.position = i;
    }

    public void deleteImage() {
        this.listener.holder.adapter.imagePaths.remove(this.position);
        Toast.makeText(this.listener.holder.adapter.activity, "Image Delete Sucessfully", Toast.LENGTH_SHORT).show();
        // A full refresh rather than an item-removed notice makes every row rebind, which replaces
        // listeners holding positions that have now shifted.
        this.listener.holder.adapter.notifyDataSetChanged();
        if (this.listener.holder.adapter.imagePaths.size() == 0) {
            MyCreationFragment fragment = this.listener.holder.adapter.fragment;
            // The instanceof test also works as a null check on the fragment field.
            if (fragment instanceof MyCreationFragment) {
                fragment.emptyView.setVisibility(View.VISIBLE);
            }
        }
    }
}
