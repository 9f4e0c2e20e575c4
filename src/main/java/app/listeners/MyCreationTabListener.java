/*
 * Restyles the custom tab views on the creations screen as tabs change and records the selected
 * tab index in AppUtils.lastMode. That index is later sent as the isSelectedFrom extra when the
 * viewer reopens the creations screen after its last image is deleted.
 */
package app.listeners;

import android.view.View;
import android.widget.TextView;

import com.axion.textonphotoimage.R;
import com.google.android.material.tabs.TabLayout;
import com.dorreto.Activity.MyCreationActivity;

import app.util2.AppUtils;

public class MyCreationTabListener implements TabLayout.OnTabSelectedListener {
    public final MyCreationActivity activity;

    public MyCreationTabListener(MyCreationActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Stored before the custom view check, so the mode is updated even for a tab without a
        // custom view.
        AppUtils.lastMode = tab.getPosition();
        View root = tab.getCustomView();
        if (root != null) {
            View view = root.findViewById(R.id.tabIndicator);
            TextView title = root.findViewById(R.id.tvTabTitle);
            title.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
            title.setSelected(true);
            // The indicator is hidden in both selected and unselected states; only the title
            // colour and selected flag mark the active tab.
            view.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        View root = tab.getCustomView();
        if (root != null) {
            View view = root.findViewById(R.id.tabIndicator);
            TextView title = root.findViewById(R.id.tvTabTitle);
            title.setTextColor(activity.getResources().getColor(R.color.all_title_text));
            title.setSelected(false);
            view.setVisibility(View.INVISIBLE);
        }

    }


    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
