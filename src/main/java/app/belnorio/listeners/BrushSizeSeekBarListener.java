/*
 * Seek-bar listener that turns the bar's progress into a brush size on the editing activity and
 * hands half of that size to the brush view as its radius before redrawing.
 */
package app.belnorio.listeners;

import android.widget.SeekBar;

import com.belnorio.activity.EditImage;
import com.dorreto.view.BrushView;

public class BrushSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final EditImage editImage;

    public BrushSizeSeekBarListener(EditImage editImage) {
        this.editImage = editImage;
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 0 gives size 20, so the size never drops below 20. Progress 30 gives size 50
        // and radius 25.
        editImage.brushSize = 20f + progress;
        BrushView brushView = editImage.brushView;
        brushView.brushRadius = editImage.brushSize / 2.0f;
        brushView.invalidate();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
