/*
 * Redo button handler that moves the newest undone step from the four parallel redo lists back
 * onto the undo lists and redraws. It keeps the redo and undo buttons enabled to match what
 * remains.
 */
package app.belnorio.listeners;

import android.view.View;

import com.belnorio.activity.EditImage;

public class RedoClickListener implements View.OnClickListener {
    public final EditImage editImage;

    public RedoClickListener(EditImage editImage) {
        this.editImage = editImage;
    }

    @Override
    public void onClick(View v) {
        // Ignored while pendingTasks is non-zero, so the history lists are not changed while work
        // is running.
        if (this.editImage.pendingTasks != 0) {
            System.out.println("bangladesh: redoBtnClicked return");
            return;
        }
        editImage.hasPickedPoint = false;
        int size = editImage.redoPaths.size();
        if (size != 0) {
            // Only redoPaths' size is read, so all four redo lists must stay the same length. With
            // one entry left, redo is disabled before that entry is taken.
            if (size == 1) {
                editImage.redoButton.setEnabled(false);
            }
            int lastIdx = size - 1;

            // move the last entry of every redo list back onto its undo list
            editImage.undoModes.add(editImage.redoModes.remove(lastIdx));
            editImage.undoPaths.add(editImage.redoPaths.remove(lastIdx));
            editImage.undoPaints.add(editImage.redoPaints.remove(lastIdx));
            editImage.undoBrushSizes.add(editImage.redoBrushSizes.remove(lastIdx));

            if (!editImage.undoButton.isEnabled()) {
                editImage.undoButton.setEnabled(true);
            }
            // Redraws from the updated history; false is the same argument the undo handler
            // passes.
            editImage.updateImage(false);
        }
    }
}
