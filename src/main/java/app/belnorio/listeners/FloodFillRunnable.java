/*
 * Runs the flood-fill erase for the editor. Starting from the stored target pixel, it clears every
 * connected pixel that isSimilarColor matches and records each one in erasedPoints. When the
 * previous fill is being replaced and the newest history entry is mode 6, that fill's pixels are
 * first restored from the original bitmap and its entry is dropped. A successful fill is saved to
 * undo history, redo is cleared, and an overlay-hiding task is posted 100 ms later.
 */
package app.belnorio.listeners;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;

import com.belnorio.activity.EditImage;

import java.util.LinkedList;
import java.util.Vector;

public final class FloodFillRunnable implements Runnable {

  public final EditImage image;

  public FloodFillRunnable(EditImage image) {
    this.image = image;
  }

  public final void run() {

    // Undo the previous fill first when it is being replaced
    if (image.replaceLastFill) {
      // The six undo lists are parallel, so the same last index is read from and removed in each.
      int size = image.undoPaths.size() - 1;
      // Only a newest entry recorded as mode 6 is undone; any other kind is left, and the new fill
      // is stacked on top.
      if (image.undoModes.get(size) == 6) {
        Vector<Point> screenshot = image.undoPoints.get(size);
        for (int i = 0; i < screenshot.size(); i++) {
          Point p = screenshot.get(i);
          // Pixels are put back from originalBitmap, not from the state just before that fill.
          image.editBitmap.setPixel(p.x, p.y, image.originalBitmap.getPixel(p.x, p.y));
        }

        image.undoPoints.remove(size);
        image.undoPaths.remove(size);
        image.undoModes.remove(size);
        image.undoPaints.remove(size);
        image.undoBrushSizes.remove(size);
        image.undoHistory.remove(size);

      }
    }

    Bitmap bitmap = image.editBitmap;
    Point pt = new Point(image.targetX, image.targetY);

    int targetColor = image.editBitmap.getPixel(image.targetX, image.targetY);
    // A target pixel of zero is treated as nothing to fill, so fillApplied is cleared and no
    // history is saved.
    if (targetColor == 0) {
      image.fillApplied = false;
    } else {

      // Scanline fill: clear every connected pixel whose colour is similar to the target
      LinkedList<Point> nodes = new LinkedList<>();
      nodes.add(pt);
      // Each polled point seeds a horizontal run. One pass goes left from the point and one goes
      // right from the next column, and each cleared pixel queues its matching neighbours above
      // and below.
      while (nodes.size() > 0) {

        Point node = nodes.poll();

        // Queued points are rechecked because an earlier run may already have cleared them.
        if (image.isSimilarColor(bitmap.getPixel(node.x, node.y), targetColor)) {
          // p1 is taken before the left scan changes node.x; starting one column right keeps the
          // right scan off the seed pixel the left scan clears.
          Point p1 = new Point(node.x + 1, node.y);
          // The left scan runs down to column 0.
          while (node.x >= 0 && image.isSimilarColor(bitmap.getPixel(node.x, node.y), targetColor)) {
            bitmap.setPixel(node.x, node.y, Color.TRANSPARENT);
            image.erasedPoints.add(new Point(node.x, node.y));
            // The row checks keep getPixel inside the bitmap on the top and bottom rows.
            if (node.y > 0) {
              if (image.isSimilarColor(bitmap.getPixel(node.x, node.y - 1), targetColor)) {
                nodes.add(new Point(node.x, node.y - 1));
              }
            }

            if (node.y < bitmap.getHeight() - 1) {
              if (image.isSimilarColor(bitmap.getPixel(node.x, node.y + 1), targetColor)) {
                nodes.add(new Point(node.x, node.y + 1));
              }
            }

            node.x--;
          }

          // The right scan runs up to the last column.
          while (p1.x < bitmap.getWidth() && image.isSimilarColor(bitmap.getPixel(p1.x, p1.y), targetColor)) {
            bitmap.setPixel(p1.x, p1.y, Color.TRANSPARENT);
            image.erasedPoints.add(new Point(p1.x, p1.y));
            if (p1.y > 0) {
              if (image.isSimilarColor(bitmap.getPixel(p1.x, p1.y - 1), targetColor)) {
                nodes.add(new Point(p1.x, p1.y - 1));
              }
            }

            if (p1.y < bitmap.getHeight() - 1) {
              if (image.isSimilarColor(bitmap.getPixel(p1.x, p1.y + 1), targetColor)) {
                nodes.add(new Point(p1.x, p1.y + 1));
              }
            }
            p1.x++;
          }
        }
      }
    }

    // The touch handler sets fillApplied to true before the fill starts; it becomes false here
    // only when the target pixel was zero.
    if (image.fillApplied) {

      image.saveUndoState();
      image.clearRedo();

      // Undo becomes available and redo unavailable, matching the redo list that was just cleared.
      image.undoButton.setEnabled(true);
      image.redoButton.setEnabled(false);
    }

    // new Handler() binds to the current thread's looper, so this must run on a thread that has
    // one; the overlay is hidden whether or not anything was filled.
    new Handler().postDelayed(new HideOverlayRunnable(image), 100L);
  }
}
