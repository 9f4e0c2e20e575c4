/*
 * Tab listener for the drip effect screen that restyles each tab's custom view as it gains or
 * loses selection. The title colour and selected state are switched, and an indicator view is
 * shown or hidden. Reselecting a tab changes nothing.
 */
package app.belnorio.listeners;

import android.view.View;
import android.widget.TextView;

import com.axion.textonphotoimage.R;
import com.belnorio.activity.DripEffectActivity;
import com.google.android.material.tabs.TabLayout;

public class DripTabSelectionListener implements TabLayout.OnTabSelectedListener {
    public final DripEffectActivity activity;

    public DripTabSelectionListener(DripEffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        View tabView = tab.getCustomView();
        // Tabs without a custom view are skipped. A custom view is expected to hold both the
        // tabIndicator and tvTabTitle ids.
        if (tabView != null) {
            View indicator = tabView.findViewById(R.id.tabIndicator);
            TextView title = tabView.findViewById(R.id.tvTabTitle);
            title.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
            title.setSelected(true);
            indicator.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        View tabView = tab.getCustomView();
        if (tabView != null) {
            View indicator = tabView.findViewById(R.id.tabIndicator);
            TextView title = tabView.findViewById(R.id.tvTabTitle);
            title.setTextColor(activity.getResources().getColor(R.color.all_title_text));
            title.setSelected(false);
            // INVISIBLE rather than GONE keeps the indicator's space, so the tab's layout does not
            // shift when selection moves.
            indicator.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
