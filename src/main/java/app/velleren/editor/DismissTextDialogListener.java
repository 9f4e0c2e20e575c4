/*
 * Cancels the add-text dialog: resets the add-text icon to its unselected image and closes the
 * dialog without adding any layer.
 */
package app.velleren.editor;

import android.app.Dialog;
import android.view.View;

import com.axion.textonphotoimage.R;
import com.velleren.activity.VelleRenEditorActivity;

import app.util.Utils;

public class DismissTextDialogListener implements View.OnClickListener {
    private final Dialog dialog;
    private final VelleRenEditorActivity activity;

    public DismissTextDialogListener(VelleRenEditorActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Same icon reset as a successful add, so both ways out leave the toolbar alike.
        Utils.setVelleRenImage(activity, R.drawable.ic_add_text_unselected, activity.addTextIcon);
        dialog.dismiss();
    }
}
