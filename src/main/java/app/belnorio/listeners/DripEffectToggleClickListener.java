/*
 * Toggles the drip screen's background panel and swaps the add-background icon to match: the
 * selected icon while the panel shows, the unselected one while it is hidden.
 */
package app.belnorio.listeners;

import android.view.View;

import com.axion.textonphotoimage.R;
import com.belnorio.activity.DripEffectActivity;

public final class DripEffectToggleClickListener implements View.OnClickListener {
  public final DripEffectActivity activity;

  @Override
  public final void onClick(View view) {

    // Only VISIBLE counts as open; a panel that is INVISIBLE or GONE is shown on the next click.
    if (activity.backgroundLayout.getVisibility() == View.VISIBLE) {
      activity.backgroundLayout.setVisibility(View.GONE);
      activity.addBackgroundButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_add_bg_unselected));
    } else {
      activity.addBackgroundButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_add_bg_selected));
      activity.backgroundLayout.setVisibility(View.VISIBLE);
    }
  }

  public DripEffectToggleClickListener(DripEffectActivity activity) {
    this.activity = activity;
  }
}
