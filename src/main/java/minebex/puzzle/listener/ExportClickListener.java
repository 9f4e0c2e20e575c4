/*
 * On click, creates a new ExportTask from the activity and runs it with no arguments, so each
 * click starts a separate task.
 */
package minebex.puzzle.listener;

import android.view.View;

import com.minebex.activity.PuzzleViewActivity;

public class ExportClickListener implements View.OnClickListener {
    
    public final PuzzleViewActivity activity;
    
    public ExportClickListener(PuzzleViewActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        PuzzleViewActivity a = activity;
        a.new ExportTask().execute(new Void[0]);
    }
}
