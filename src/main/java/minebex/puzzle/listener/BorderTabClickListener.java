/*
 * On click, runs hidePanels and hides the border panel with the unselected icon; unlike the border
 * reset, it leaves the puzzle view's values and the option lists untouched.
 */
package minebex.puzzle.listener;

import android.view.View;

import com.axion.textonphotoimage.R;
import com.minebex.activity.PuzzleViewActivity;

public class BorderTabClickListener implements View.OnClickListener {
    
    public final PuzzleViewActivity activity;
    
    public BorderTabClickListener(PuzzleViewActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        PuzzleViewActivity.hidePanels(activity);
        activity.borderPanel.setVisibility(View.GONE);
        activity.borderIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_collage_border_unselector));
    }
}
