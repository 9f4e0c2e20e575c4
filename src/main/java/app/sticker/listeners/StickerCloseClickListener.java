/*
 * Closes the sticker panel by hiding the editor's fragment container and switching the add-sticker
 * icon back to its unselected drawable.
 */
package app.sticker.listeners;

import android.view.View;

import com.axion.textonphotoimage.R;
import com.velleren.activity.VelleRenEditorActivity;
import com.velleren.fragment.stickers.StickerCategoryFragment;

public class StickerCloseClickListener implements View.OnClickListener
{
    public final StickerCategoryFragment fragment;

    public StickerCloseClickListener(StickerCategoryFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        // Both are static fields of VelleRenEditorActivity, so no reference to the activity
        // instance is needed here.
        VelleRenEditorActivity.editorFragmentContainer.setVisibility(View.GONE);
        VelleRenEditorActivity.addStickerIcon.setImageDrawable(this.fragment.getResources().getDrawable(R.drawable.ic_add_sticker_unselected));
    }
}
