/*
 * Puts the editor into zoom mode, enabling pan and raising the zoom one step per click.
 */
package app.belnorio.listeners;

import android.view.View;

import com.belnorio.activity.EditImage;

public class EditImageZoomInListener implements View.OnClickListener {

  public final EditImage image;

  public EditImageZoomInListener(EditImage image) {
    this.image = image;
  }

  @Override
  public void onClick(View view) {

    image.touchImageView.setPan(true);
    // Example: a zoom of 1.0 becomes 1.15, then 1.3 on the next click; this method applies no cap
    // of its own.
    float currentZoom = image.touchImageView.getCurrentZoom() + 0.15f;
    image.touchImageView.setZoom(currentZoom);
    image.isZoomMode = true;
    image.selectTool(5);
    // Brush mode 0 is set for the overlay, and isZoomMode makes the touch listener pass gestures
    // to the image view.
    image.brushView.setMode(0);
    image.brushView.invalidate();
  }
}
