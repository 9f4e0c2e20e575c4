/*
 * On click, runs hidePanels, sets the shared selectedBackgroundPosition to -1, and hides the
 * background panel with its icon set to the unselected drawable.
 */
package minebex.puzzle.listener;

import android.view.View;

import com.axion.textonphotoimage.R;
import com.minebex.activity.PuzzleViewActivity;

public class BackgroundTabClickListener implements View.OnClickListener {
    
    public final PuzzleViewActivity activity;
    
    public BackgroundTabClickListener(PuzzleViewActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        PuzzleViewActivity.hidePanels(activity);
        // The field is static, so every user of PuzzleViewActivity sees the -1, not just this
        // instance.
        PuzzleViewActivity.selectedBackgroundPosition = -1;
        activity.backgroundPanel.setVisibility(View.GONE);
        activity.backgroundIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_collage_change_background_unselector));
    }
}
