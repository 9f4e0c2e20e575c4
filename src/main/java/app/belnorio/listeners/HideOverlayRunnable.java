/*
 * Runnable that ends a busy state on the editing activity. It hides the progress layout, shows the
 * auto-mode layout in edit mode 4, and re-enables the done button and window touches.
 */
package app.belnorio.listeners;

import android.view.View;
import android.view.WindowManager;

import com.belnorio.activity.EditImage;

public class HideOverlayRunnable implements Runnable {
    public final EditImage editImage;

    public HideOverlayRunnable(EditImage editImage) {
        this.editImage = editImage;
    }

    @Override
    public void run() {
        editImage.progressLayout.setVisibility(View.GONE);
        if (editImage.editMode == 4) {
            editImage.autoModeLayout.setVisibility(View.VISIBLE);
        }
        editImage.doneButton.setEnabled(true);
        // Touches are accepted again.
        editImage.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
