/*
 * Styles the editor's custom tabs as they are selected or left, and publishes the selected tab's
 * title as MyApplication.selectedFolder.
 */
package app.velleren.editor;

import androidx.core.content.ContextCompat;

import android.view.View;
import android.widget.TextView;

import com.axion.textonphotoimage.R;
import com.google.android.material.tabs.TabLayout;
import com.velleren.activity.VelleRenEditorActivity;
import com.dorreto.Activity.MyApplication;

public class EditorTabListener implements TabLayout.OnTabSelectedListener {
    private final VelleRenEditorActivity activity;

    public EditorTabListener(VelleRenEditorActivity activity) {
        this.activity = activity;
    }

    /**
     * Reselecting a tab does nothing, so selectedFolder stays as last set.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        View customView = tab.getCustomView();
        VelleRenEditorActivity act = activity;
        // Tabs without a custom view are ignored entirely, including the folder update.
        if (customView != null) {
            TextView titleText = customView.findViewById(R.id.tvTabTitle);
            View indicator = customView.findViewById(R.id.tabIndicator);
            titleText.setSelected(true);
            indicator.setVisibility(View.VISIBLE);
            int color = ContextCompat.getColor(act, R.color.colorPrimary);
            titleText.setTextColor(color);
            // The visible title text becomes the folder name, so renaming a tab changes this
            // value.
            MyApplication.selectedFolder = titleText.getText().toString();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        View customView = tab.getCustomView();
        VelleRenEditorActivity act = activity;
        if (customView != null) {
            TextView tvTabTitle = customView.findViewById(R.id.tvTabTitle);
            View indicator = customView.findViewById(R.id.tabIndicator);
            tvTabTitle.setSelected(false);
            // INVISIBLE keeps the indicator's space, so the tab does not shift when deselected.
            indicator.setVisibility(View.INVISIBLE);
            tvTabTitle.setTextColor(ContextCompat.getColor(act, R.color.all_title_text));
        }
    }
}
