/*
 * Routes a click to the activity's onBackPressed, so the button acts like the system back key.
 */
package minebex.puzzle.listener;

import android.view.View;

import com.minebex.activity.PuzzleViewActivity;

public class BackClickListener implements View.OnClickListener {
    
    public final PuzzleViewActivity activity;
    
    public BackClickListener(PuzzleViewActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
