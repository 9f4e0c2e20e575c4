/*
 * Forwards a click on the drip screen's back control to the activity's own back handling.
 */
package app.belnorio.listeners;

import android.view.View;

import com.belnorio.activity.DripEffectActivity;

public final class DripEffectBackClickListener implements View.OnClickListener {
  public final DripEffectActivity activity;

  @Override
  public final void onClick(View view) {
    activity.onBackPressed();
  }

  public DripEffectBackClickListener(DripEffectActivity activity) {
    this.activity = activity;
  }
}
