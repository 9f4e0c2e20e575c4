/*
 * Removes the currently selected text layer from the canvas and its layer entry, then returns the
 * toolbar from text options to image options.
 */
package app.velleren.editor;

import android.view.View;

import com.velleren.activity.VelleRenEditorActivity;

public class RemoveTextListener implements View.OnClickListener {
    private final VelleRenEditorActivity activity;

    public RemoveTextListener(VelleRenEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            VelleRenEditorActivity act = this.activity;
            // The view is removed before its tag is read for removeItemByTag; the layout object
            // still holds the tag. Exceptions are printed and ignored.
            act.itemContainer.removeView(act.selectedTextLayout);
            this.activity.popEditorFragment();
            this.activity.imageEditorOptions.setVisibility(View.VISIBLE);
            this.activity.textEditorOptions.setVisibility(View.GONE);
            this.activity.itemContainer.invalidate();
            act.removeItemByTag(act.selectedTextLayout.getTag().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
