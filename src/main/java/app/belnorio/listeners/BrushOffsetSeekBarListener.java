/*
 * Seek-bar listener that moves the brush view's offset by however far the bar moved since its last
 * change, then redraws the view. It also stores the raw value on the editing activity.
 */
package app.belnorio.listeners;

import android.widget.SeekBar;

import com.belnorio.activity.EditImage;
import com.dorreto.view.BrushView;

public class BrushOffsetSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final EditImage editImage;

    public BrushOffsetSeekBarListener(EditImage editImage) {
        this.editImage = editImage;
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
        editImage.offsetValue = value;
        BrushView brushView = editImage.brushView;
        // The change is applied, not the absolute value. Going from 30 to 45 adds 15 to offset, so
        // any base offset it started from is kept.
        float difference = value - brushView.lastOffsetProgress;
        brushView.offset += difference;
        brushView.lastOffsetProgress = value;
        brushView.invalidate();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
