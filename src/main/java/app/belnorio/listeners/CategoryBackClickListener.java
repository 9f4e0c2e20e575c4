/*
 * Forwards a click on the category screen's back control to the activity's own back handling, so
 * it behaves like the system back key.
 */
package app.belnorio.listeners;

import android.view.View;

import com.belnorio.activity.BelnoRioAllCategoryActivity;

public final class CategoryBackClickListener implements View.OnClickListener {
  public final BelnoRioAllCategoryActivity activity;

  @Override
  public final void onClick(View view) {
    activity.onBackPressed();
  }

  public CategoryBackClickListener(BelnoRioAllCategoryActivity activity) {
    this.activity = activity;
  }
}
