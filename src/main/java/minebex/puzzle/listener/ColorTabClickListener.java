/*
 * Refreshes the activity's color panel when the color tab is clicked and changes nothing else.
 */
package minebex.puzzle.listener;

import android.view.View;

import com.minebex.activity.PuzzleViewActivity;

public class ColorTabClickListener implements View.OnClickListener {
    public final PuzzleViewActivity activity;

    public ColorTabClickListener(PuzzleViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.updateColorPanel();
    }
}
