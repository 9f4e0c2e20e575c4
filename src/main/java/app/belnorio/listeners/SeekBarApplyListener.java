/*
 * Seek-bar listener that acts only when the user releases the bar. In edit modes 3 and 4 it stores
 * the progress as the threshold. Once a point has been picked, it re-runs that mode's effect with
 * the new threshold.
 */
package app.belnorio.listeners;

import android.graphics.Bitmap;
import android.widget.SeekBar;

import com.belnorio.activity.EditImage;

public class SeekBarApplyListener implements SeekBar.OnSeekBarChangeListener {
    public final EditImage editImage;

    public SeekBarApplyListener(EditImage editImage) {
        this.editImage = editImage;
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Modes other than 3 and 4 return before the threshold is touched.
        if (editImage.editMode != 3) {
            if (editImage.editMode != 4) {
                return;
            }
        }
        editImage.threshold = seekBar.getProgress();
        // Without a picked point, the threshold is only saved for the next pick.
        if (!editImage.hasPickedPoint) {
            return;
        }
        if (editImage.editMode == 4) {
            editImage.reapplyPending = true;
            editImage.reapplyEffect();
        } else if (editImage.editMode == 3) {
            Bitmap bitmap = editImage.workingBitmap;
            // Mode 3 reads the colour at the picked pixel of the working bitmap and passes it to
            // applyColorErase, so pickedX and pickedY must lie inside that bitmap.
            editImage.applyColorErase(bitmap, bitmap.getPixel(editImage.pickedX, editImage.pickedY), 0);
        }
    }
}
