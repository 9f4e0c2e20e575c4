/*
 * Shows the gradient choices of the background panel. The gradient list is made visible and
 * scrolled to its first item, and its tab line is shown. The layout panel, blur list, blur tab
 * line and color panel are hidden, and the three titles are recolored.
 */
package minebex.puzzle.listener;

import android.view.View;

import com.axion.textonphotoimage.R;
import com.minebex.activity.PuzzleViewActivity;

import app.puzzle.adapter.BackgroundAdapter;

public class GradientPanelClickListener implements View.OnClickListener {
    public final PuzzleViewActivity activity;

    public GradientPanelClickListener(PuzzleViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.gradientRecycler.setVisibility(View.VISIBLE);
        activity.gradientRecycler.scrollToPosition(0);
        activity.layoutPanel.setVisibility(View.GONE);
        activity.gradientTabLine.setVisibility(View.VISIBLE);
        activity.blurTabLine.setVisibility(View.GONE);
        // selectedBackgroundPosition is static and shared. It is reset to -1 unless gradient is already the
        // current mode, so a pick from another mode is not carried over.
        if (activity.application.currentMode != BackgroundAdapter.BackgroundMode.GRADIENT) {
            PuzzleViewActivity.selectedBackgroundPosition = -1;
        }
        // The refresh comes after the reset above, so the list redraws with the current
        // selectedBackgroundPosition. The list's adapter must already be set, because nothing here
        // creates it.
        activity.gradientRecycler.getAdapter().notifyDataSetChanged();
        activity.colorPanel.setVisibility(View.GONE);
        activity.blurRecycler.setVisibility(View.GONE);
        // Resource id 0 clears the tab's background drawable.
        activity.gradientTab.setBackgroundResource(0);

        activity.layoutTitle.setTextColor(activity.getResources().getColor(R.color.all_title_text));
        activity.borderTitle.setTextColor(activity.getResources().getColor(R.color.all_title_text));
        activity.ratioTitle.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
    }
}
