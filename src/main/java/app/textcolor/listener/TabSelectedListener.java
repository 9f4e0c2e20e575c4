/*
 * Restyles a TabLayout tab's custom view when the selection changes: the selected tab gets the
 * primary color title and a visible indicator, the tab left behind gets the regular title color
 * and a hidden indicator.
 */
package app.textcolor.listener;

import android.view.View;
import android.widget.TextView;

import com.axion.textonphotoimage.R;
import com.google.android.material.tabs.TabLayout;
import com.velleren.fragment.textcolor.ColorCategoryFragment;

/**
 * Highlights the selected tab in the {@link ColorCategoryFragment}
 */
public class TabSelectedListener implements TabLayout.OnTabSelectedListener {

    public final ColorCategoryFragment fragment;

    public TabSelectedListener(ColorCategoryFragment f) {
        this.fragment = f;
    }

    // Tab selected
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Each tab must carry a custom view containing tvTabTitle and tabIndicator, since none of
        // these lookups are checked for null.
        final View customView = tab.getCustomView();
        TextView title = customView.findViewById(R.id.tvTabTitle);
        final View indicator = customView.findViewById(R.id.tabIndicator);
        title.setTextColor(fragment.getResources().getColor(R.color.colorPrimary));
        indicator.setVisibility(View.VISIBLE);
    }

    // Tab unselected
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        final View customView = tab.getCustomView();
        TextView title = customView.findViewById(R.id.tvTabTitle);
        final View indicator = customView.findViewById(R.id.tabIndicator);
        title.setTextColor(fragment.getResources().getColor(R.color.all_title_text));
        // INVISIBLE rather than GONE keeps the indicator's space, so the tab's layout does not
        // shift.
        indicator.setVisibility(View.INVISIBLE);
    }

    // Tab reselected
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
