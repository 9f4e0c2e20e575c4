/*
 * Closes the background panel and records the puzzle view's current background in the activity's
 * backgroundInfo. The view's background resource mode decides whether it is stored as a colour, a
 * gradient or a blur. The matching mode is written to the application's currentMode and lastMode,
 * and the background adapters are refreshed so their selection follows the kept background. The
 * scale mode is reset last.
 */
package minebex.puzzle.listener;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.axion.textonphotoimage.R;
import com.minebex.activity.PuzzleViewActivity;
import com.dorreto.Activity.MyApplication;
import app.puzzle.adapter.BackgroundAdapter;
import minebex.puzzle.model.ScaleMode;

public class BackgroundResetClickListener implements View.OnClickListener {
    
    public final PuzzleViewActivity activity;
    
    public BackgroundResetClickListener(PuzzleViewActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        PuzzleViewActivity a = activity;
        a.backgroundPanel.setVisibility(View.GONE);
        // Switches back to the unselected icon so the tab shows as inactive.
        a.backgroundIcon.setImageDrawable(a.getResources().getDrawable(R.drawable.ic_collage_change_background_unselector));
        // refreshPuzzle runs before touch is re-enabled, so pieces become editable again only
        // after it.
        a.refreshPuzzle();
        a.puzzleView.setTouchEnable(true);
        // Mode 0 is handled as a plain colour, and the background is cast to ColorDrawable, so in
        // this mode it must be one or the cast throws.
        if(a.puzzleView.getBackgroundResourceMode() == 0) {
            a.backgroundInfo.isColor = true;
            a.backgroundInfo.isBlur = false;
            a.backgroundInfo.color = ((ColorDrawable)a.puzzleView.getBackground()).getColor();
            a.backgroundInfo.drawable = null;
            // The modes are stored only when the adapter for that kind exists; otherwise
            // backgroundInfo is updated but the application's modes and the adapters are left as
            // they were.
            if(a.colorAdapter != null) {
                MyApplication app = a.app;
                app.currentMode = BackgroundAdapter.BackgroundMode.COLOR;
                app.lastMode = BackgroundAdapter.BackgroundMode.COLOR;
                a.colorAdapter.notifyDataSetChanged();
                if(a.gradientAdapter != null) {
                    a.gradientAdapter.notifyDataSetChanged();
                }
                if(a.blurAdapter != null) {
                    a.blurAdapter.notifyDataSetChanged();
                }
            }
        }
        else if(a.puzzleView.getBackgroundResourceMode() == 1) {
            a.backgroundInfo.isColor = false;
            a.backgroundInfo.isBlur = false;
            a.backgroundInfo.drawable = a.puzzleView.getBackground();
            if(a.gradientAdapter != null) {
                MyApplication app = a.app;
                app.currentMode = BackgroundAdapter.BackgroundMode.GRADIENT;
                app.lastMode = BackgroundAdapter.BackgroundMode.GRADIENT;
                a.gradientAdapter.notifyDataSetChanged();
                if(a.colorAdapter != null) {
                    a.colorAdapter.notifyDataSetChanged();
                }
                if(a.blurAdapter != null) {
                    a.blurAdapter.notifyDataSetChanged();
                }
            }
        }
        else {
            // Any other mode is treated as blur; the current drawable is kept as is and is not
            // recomputed.
            a.backgroundInfo.isColor = false;
            a.backgroundInfo.isBlur = true;
            a.backgroundInfo.drawable = a.puzzleView.getBackground();
            if(a.blurAdapter != null) {
                MyApplication app = a.app;
                app.currentMode = BackgroundAdapter.BackgroundMode.BLUR;
                app.lastMode = BackgroundAdapter.BackgroundMode.BLUR;
                a.blurAdapter.notifyDataSetChanged();
                if(a.colorAdapter != null) {
                    a.colorAdapter.notifyDataSetChanged();
                }
                if(a.gradientAdapter != null) {
                    a.gradientAdapter.notifyDataSetChanged();
                }
            }
        }
        a.scaleMode = ScaleMode.NONE;
    }
}
