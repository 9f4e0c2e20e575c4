/*
 * Confirm handler for the reset dialog. It clears the edits, paints the original onto the draw
 * canvas, swaps in a fresh copy of the original as the edited bitmap, then disables undo and redo
 * and closes the dialog.
 */
package app.belnorio.listeners;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;

import com.belnorio.activity.EditImage;

public class ResetImageClickListener implements View.OnClickListener {

    public final EditImage editImage;
    public final Dialog dialog;

    public ResetImageClickListener(EditImage editImage, Dialog dialog) {
        this.editImage = editImage;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        editImage.resetEdits();
        editImage.drawCanvas.drawBitmap(editImage.originalBitmap, 0, 0, null);

        // The old edited bitmap is recycled before it is replaced, which frees its pixel memory at
        // once.
        if (editImage.editedBitmap != null) {
            editImage.editedBitmap.recycle();
            editImage.editedBitmap = null;
        }
        Bitmap original = editImage.originalBitmap;
        // Passing true makes the copy mutable, so later edits can draw into it.
        editImage.editedBitmap = original.copy(original.getConfig(), true);
        editImage.drawingView.invalidate();

        editImage.undoButton.setEnabled(false);
        editImage.redoButton.setEnabled(false);

        editImage.hasPickedPoint = false;

        dialog.dismiss();
    }
}
