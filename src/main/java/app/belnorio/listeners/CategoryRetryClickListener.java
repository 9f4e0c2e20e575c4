/*
 * Handles a tap on the category screen's retry control, checking the connection before anything
 * else.
 */
package app.belnorio.listeners;

import android.view.View;

import app.util2.AppUtils;

import com.belnorio.activity.BelnoRioAllCategoryActivity;

// Reloads the categories once the network is available again
public final class CategoryRetryClickListener implements View.OnClickListener {
  public final BelnoRioAllCategoryActivity activity;

  @Override
  public final void onClick(View view) {

    // Without a connection the tap does nothing and the retry layout stays on screen, so the user
    // can try again.
    if (AppUtils.isNetworkAvailable(activity)) {
      // The retry layout is hidden before loading starts.
      activity.retryLayout.setVisibility(View.GONE);
      activity.loadCategories();
    }
  }

  public CategoryRetryClickListener(BelnoRioAllCategoryActivity activity) {
    this.activity = activity;
  }
}
