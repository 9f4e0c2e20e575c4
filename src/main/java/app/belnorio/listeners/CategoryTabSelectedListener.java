/*
 * Keeps each category tab's custom view in step with selection. The tab being selected shows its
 * indicator and a selected title in the primary colour. The tab being left hides its indicator and
 * returns its title to the normal colour. Both changes also reset the shared selected position in
 * DripEffectActivity to -1, so an earlier choice is cleared whenever the tab changes.
 */
package app.belnorio.listeners;

import android.view.View;
import android.widget.TextView;

import com.axion.textonphotoimage.R;
import com.belnorio.activity.BelnoRioAllCategoryActivity;
import com.belnorio.activity.DripEffectActivity;
import com.google.android.material.tabs.TabLayout;

// Highlights the selected category tab
public class CategoryTabSelectedListener implements TabLayout.OnTabSelectedListener {

    public final BelnoRioAllCategoryActivity activity;

    public CategoryTabSelectedListener(BelnoRioAllCategoryActivity activity) {
        this.activity = activity;
    }

    /**
     * Reselecting the current tab changes nothing, so the stored selected position is kept.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        DripEffectActivity.selectedPosition = -1;
        View customView = tab.getCustomView();
        // Tabs without a custom view are skipped; a tab with one is expected to contain both the
        // indicator and the title view.
        if (customView != null) {
            View indicator = customView.findViewById(R.id.tabIndicator);
            TextView tabTitle = customView.findViewById(R.id.tvTabTitle);
            tabTitle.setSelected(true);
            indicator.setVisibility(View.VISIBLE);
            tabTitle.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        View customView = tab.getCustomView();
        DripEffectActivity.selectedPosition = -1;
        if (customView != null) {
            View indicator = customView.findViewById(R.id.tabIndicator);
            TextView tabTitle = customView.findViewById(R.id.tvTabTitle);
            tabTitle.setTextColor(activity.getResources().getColor(R.color.all_title_text));
            tabTitle.setSelected(false);
            // INVISIBLE rather than GONE keeps the indicator's space, so the tab does not change
            // size between states.
            indicator.setVisibility(View.INVISIBLE);
        }
    }
}
