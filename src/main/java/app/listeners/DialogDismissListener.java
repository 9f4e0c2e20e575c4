/*
 * Dismisses the dialog it was constructed with whenever the view it is attached to is clicked,
 * with no other effect.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.dorreto.Activity.CreationViewerActivity;

public class DialogDismissListener implements View.OnClickListener {
  public final Dialog dialog;

  public DialogDismissListener(CreationViewerActivity activity, Dialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
  }
}
