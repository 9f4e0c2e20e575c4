/*
 * Forwards a click on the editor's back control to the activity's own back handling.
 */
package app.belnorio.listeners;

import android.view.View;

import com.belnorio.activity.EditImage;

public final class EditImageBackClickListener implements View.OnClickListener {
  public final EditImage activity;

  @Override
  public final void onClick(View view) {
    activity.onBackPressed();
  }

  public EditImageBackClickListener(EditImage activity) {
    this.activity = activity;
  }
}
