/*
 * On click, starts ImagePickerActivity from the puzzle activity with a plain intent; no extras are
 * passed, and because startActivity is used no result comes back.
 */
package minebex.puzzle.listener;

import android.content.Intent;
import android.view.View;

import com.minebex.activity.PuzzleViewActivity;
import com.minebex.features.picker.activity.ImagePickerActivity;

public class PickImageClickListener implements View.OnClickListener {
    
    public final PuzzleViewActivity activity;
    
    public PickImageClickListener(PuzzleViewActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ImagePickerActivity.class);
        activity.startActivity(intent);
    }
}
