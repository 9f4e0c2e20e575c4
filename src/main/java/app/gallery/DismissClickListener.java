/*
 * Closes the delete confirmation dialog without changing anything; the holder argument is not
 * stored.
 */
package app.gallery;

import android.app.Dialog;
import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final Dialog promptDialog;

    public DismissClickListener(MyCreationAdapter.GalleryViewHolder galleryViewHolder, Dialog dialog) {
        this.promptDialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.promptDialog.dismiss();
    }
}
