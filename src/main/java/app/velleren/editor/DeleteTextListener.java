/*
 * Deletes the selected text layer: removes its view from the item container, closes the top editor
 * panel, switches back to image options and drops the matching layer entry.
 */
package app.velleren.editor;

import android.view.View;

import com.velleren.activity.VelleRenEditorActivity;

public final class DeleteTextListener implements View.OnClickListener {
    private final VelleRenEditorActivity activity;

    public DeleteTextListener(VelleRenEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        VelleRenEditorActivity act = this.activity;
        // Any exception is printed and swallowed, leaving earlier steps done; the layer entry is
        // found by the tag AddTextClickListener gave the view.
        try {
            act.itemContainer.removeView(act.selectedTextLayout);
            act.popEditorFragment();
            act.imageEditorOptions.setVisibility(View.VISIBLE);
            act.textEditorOptions.setVisibility(View.GONE);
            act.itemContainer.invalidate();
            act.removeItemByTag(act.selectedTextLayout.getTag().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
