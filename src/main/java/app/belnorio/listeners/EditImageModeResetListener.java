/*
 * Returns the editor to plain erase (mode 1): it shows the erase options, hides the secondary
 * options and leaves zoom.
 */
package app.belnorio.listeners;

import android.view.View;

import com.belnorio.activity.EditImage;

public class EditImageModeResetListener implements View.OnClickListener {

  public final EditImage image;

  public EditImageModeResetListener(EditImage image) {
    this.image = image;
  }

  @Override
  public void onClick(View view) {
    image.eraseOptionsLayout.setVisibility(View.VISIBLE);
    image.secondaryOptionsLayout.setVisibility(View.GONE);
    // Leaving mode 2 while undo history exists calls restoreLastState(false) before switching.
    if (image.mode == 2) {
      image.mode = 1;
      if (image.undoPaths.size() > 0) {
        image.restoreLastState(false);
      }
    }
    // Turning pan off and clearing isZoomMode lets the touch listener draw again instead of
    // passing gestures to the image view.
    image.touchImageView.setPan(false);
    image.isZoomMode = false;
    image.mode = 1;
    image.selectTool(1);
    image.brushView.setMode(1);
    image.brushView.invalidate();
  }
}
