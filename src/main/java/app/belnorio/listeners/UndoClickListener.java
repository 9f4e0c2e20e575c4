/*
 * Undo button handler that moves the newest step from the four parallel undo lists onto the redo
 * lists and redraws, mirroring the redo handler. The undo button turns off when the last step
 * goes, and redo turns on.
 */
package app.belnorio.listeners;

import android.view.View;

import com.belnorio.activity.EditImage;

public class UndoClickListener implements View.OnClickListener {
    public final EditImage editImage;

    public UndoClickListener(EditImage editImage) {
        this.editImage = editImage;
    }

    @Override
    public void onClick(View v) {
        System.out.println("bangladesh: undoBtnClicked " + this.editImage.undoPaths.size());

        // Skipped while pendingTasks is non-zero, leaving the history untouched until running work
        // finishes.
        if (this.editImage.pendingTasks != 0) {
            System.out.println("bangladesh: undoBtnClicked return");
            return;
        }

        editImage.hasPickedPoint = false;
        int size = editImage.undoPaths.size();
        if (size == 0) {
            return;
        }
        // Only undoPaths' size is read, so every undo list must hold the same count. For example,
        // size 3 takes index 2 from each list.
        if (size == 1) {
            editImage.undoButton.setEnabled(false);
        }
        int lastIdx = size - 1;

        // move the last entry of every undo list onto its redo list
        editImage.redoModes.add(editImage.undoModes.remove(lastIdx));
        editImage.redoPaths.add(editImage.undoPaths.remove(lastIdx));
        editImage.redoPaints.add(editImage.undoPaints.remove(lastIdx));
        editImage.redoBrushSizes.add(editImage.undoBrushSizes.remove(lastIdx));

        if (!editImage.redoButton.isEnabled()) {
            editImage.redoButton.setEnabled(true);
        }
        // Passes false, as redo does, whereas the save path calls updateImage with true.
        editImage.updateImage(false);
    }
}
