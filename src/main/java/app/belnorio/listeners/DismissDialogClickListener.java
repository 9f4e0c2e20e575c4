/*
 * Click listener that only dismisses the dialog it was built with; the activity passed to the
 * constructor is not kept.
 */
package app.belnorio.listeners;

import android.app.Dialog;
import android.view.View;

import com.belnorio.activity.EditImage;

public class DismissDialogClickListener implements View.OnClickListener {

    public final Dialog dialog;

    public DismissDialogClickListener(EditImage editImage, Dialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
