/*
 * Routes touches on the editing canvas to the tool held in the editor's mode field. A one-finger
 * touch outside zoom mode draws. Modes 1, 2 and 7 build a path on down and move and commit it on
 * up, while modes 3 and 4 act on the point where the finger lifts. Zoom mode or extra fingers
 * cancel any stroke in progress and hand the event to the image view. The editor's touchState,
 * moveCount, hasDrawn and continueTouch fields are shared gesture state that this handler resets
 * at the start and end of each gesture.
 */
package app.belnorio.listeners;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import com.belnorio.activity.EditImage;

public final class EditImageTouchListener implements View.OnTouchListener {
  public final EditImage image;

  @Override
  public final boolean onTouch(View view, MotionEvent event) {

    int action = event.getAction();
    // A multi-pointer event takes the drawing branch only while continueTouch is set; otherwise it
    // goes to the zoom branch below.
    if (!image.isZoomMode && (event.getPointerCount() == 1 || image.continueTouch)) {
      if (action == MotionEvent.ACTION_DOWN) {
        image.hasDrawn = false;
        // In this branch only the down event is also given to the image view; move and up are not.
        image.touchImageView.onTouchEvent(event);
        // touchState 1 marks a drawing gesture: move and up act only while it holds, and the zoom
        // branch sets it to 5.
        image.touchState = 1;
        image.moveCount = 0;
        image.continueTouch = false;

        // Path tools start a new stroke at the touch point; hasDrawn and moveCount were just
        // cleared, so nothing is committed unless the stroke later grows.
        if (image.mode == 1 || image.mode == 2 || image.mode == 7) {
          image.startPath(event.getX(), event.getY());
        }

        if (image.mode == 7) {
          image.brushView.touchPath.reset();
          // The lasso outline is shifted up by touchOffset here and on each move, so it is drawn
          // above the finger.
          image.brushView.touchPath.moveTo(event.getX(), event.getY() - image.brushView.touchOffset);
        }
        image.updateBrushPosition(event.getX(), event.getY());

      } else if (action == MotionEvent.ACTION_MOVE) {

        if (image.touchState == 1) {
          image.currentX = event.getX();
          image.currentY = event.getY();

          if (image.mode == 7) {
            image.brushView.touchPath.lineTo(event.getX(), event.getY() - image.brushView.touchOffset);
          }
          image.updateBrushPosition(image.currentX, image.currentY);

          // extendPath grows the stroke; erase and restore then paint it into the bitmap at once,
          // while the lasso only draws its outline until lift.
          if (image.mode == 1 || image.mode == 2 || image.mode == 7) {
              image.extendPath(image.editBitmap, image.currentX, image.currentY);

            if (image.mode != 7) {
              Paint paint = new Paint();

              if (image.mode == 1) {
                // Erase: paint transparent pixels
                paint.setStrokeWidth(image.brushSize);
                paint.setColor(Color.TRANSPARENT);
                paint.setStyle(Paint.Style.STROKE);
                paint.setAntiAlias(true);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                // SRC writes the transparent colour as it is instead of blending it, which is what
                // clears the pixels; a normal blend with a transparent colour would leave them
                // unchanged.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

              } else if (image.mode == 2) {
                // Restore: paint back from the original bitmap
                paint.setStrokeWidth(image.brushSize);
                paint.setStyle(Paint.Style.STROKE);
                paint.setAntiAlias(true);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                // The shader fills the stroke with the original bitmap's pixels at the same canvas
                // coordinates, so restored areas line up with the picture.
                paint.setShader(new BitmapShader(image.originalBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                // With a shader set only the colour's alpha is used, so opaque white keeps
                // restored pixels fully opaque.
                paint.setColor(Color.WHITE);
              }

              // The whole accumulated path is drawn again on every move, not just the newest
              // segment.
              image.drawCanvas.drawPath(image.drawPath, paint);
              image.touchImageView.invalidate();
            }
          }
        }

      } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {

        if (image.touchState == 1) {
          if (image.mode == 4) {
            // Each fill tap resets the tolerance to 25 and moves the seek bar to match.
            image.tolerance = 25;
            image.toleranceSeekBar.setProgress(25);

            float pressedX = event.getX();
            float pressedY = event.getY();

            image.fillApplied = false;
            float scale = image.getImageScale();

            // Map the touch point to bitmap coordinates
            pressedY -= image.touchOffsetY;
            // Example: a tap at (300, 500) with touchOffsetY 100, translation (50, 80) and scale 2
            // maps to bitmap point ((300-50)/2, (500-100-80)/2) = (125, 160).
            PointF translation = image.getImageTranslation();

            int touchedX = (int) (float) ((double) (pressedX - translation.x) / (double) scale);
            int touchedY = (int) (float) ((pressedY - translation.y) / (double) scale);

            // Only taps inside the bitmap start a fill.
            if (touchedX >= 0 && touchedX < image.editBitmap.getWidth() && touchedY >= 0 && touchedY < image.editBitmap.getHeight()) {
              image.fillApplied = true;
              image.targetX = touchedX;
              image.targetY = touchedY;
              // False means this fill adds a new history entry instead of undoing and replacing
              // the previous fill first.
              image.replaceLastFill = false;
              image.startFloodFill();
            }

          } else if (image.mode == 3) {
            float pressedX = event.getX();
            float pressedY = event.getY();

            image.fillApplied = false;
            float scale = image.getImageScale();

            // Map the touch point to bitmap coordinates
            pressedY -= image.touchOffsetY;
            PointF translation = image.getImageTranslation();

            int touchedX = (int) (float) ((double) (pressedX - translation.x) / (double) scale);
            int touchedY = (int) (float) ((pressedY - translation.y) / (double) scale);

            // The tapped pixel must lie inside the bitmap and be non-zero, so tapping an already
            // cleared pixel does nothing.
            if (touchedX >= 0 && touchedX < image.editBitmap.getWidth() && touchedY >= 0 && touchedY < image.editBitmap.getHeight()
                && image.editBitmap.getPixel(touchedX, touchedY) != 0) {
              image.targetX = touchedX;
              image.targetY = touchedY;

              System.out.println("Rajbari one targetColor: " + touchedX + " " + touchedY);
              Bitmap bitmap = image.editBitmap;
              // Whether anything changed is judged afterwards from erasedPoints; only then is
              // fillApplied set and history saved.
              image.eraseColor(bitmap, bitmap.getPixel(touchedX, touchedY), 0);

              if (image.erasedPoints.size() != 0) {
                image.fillApplied = true;
                // A new edit drops the redo list before the undo state is saved.
                if (image.redoPaths.size() > 0) {
                  image.clearRedo();
                }
                image.saveUndoState();
              }
            }

          } else if ((image.mode == 1 || image.mode == 2 || image.mode == 7) && image.moveCount > 0) {
            // The lasso outline is removed whether or not anything is cut.
            if (image.mode == 7) {
              image.brushView.touchPath.reset();
              image.brushView.invalidate();

              if (image.hasDrawn) {
                // Keep only the part of the bitmap inside the lasso path
                Bitmap mutableBitmap = image.editBitmap.copy(image.editBitmap.getConfig(), true);
                new Canvas(mutableBitmap).drawBitmap(image.editBitmap, 0.0f, 0.0f, null);
                image.drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                Paint drawPaint = new Paint();
                drawPaint.setAntiAlias(true);
                // The path is filled with a default opaque paint to form a mask, and SRC_IN then
                // keeps copied pixels only where the mask has alpha, leaving everything outside
                // the lasso transparent.
                image.drawCanvas.drawPath(image.drawPath, drawPaint);
                drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                image.drawCanvas.drawBitmap(mutableBitmap, 0.0f, 0.0f, drawPaint);
                image.touchImageView.invalidate();
              }
            }

            // hasDrawn is cleared on down, so a stroke is saved to undo history only if it was set
            // during this gesture.
            if (image.hasDrawn) {
              image.saveUndoState();
            }
          }
        }

        // These resets run on every lift in the drawing branch, including taps that changed
        // nothing.
        image.continueTouch = false;
        image.moveCount = 0;
        image.touchState = 0;
      }

    } else {

      // Zoom mode or multi-touch: drop any stroke in progress and let the view handle the gesture
      if (image.moveCount > 0) {
        // A half-drawn erase or restore stroke is rolled back to the last saved state and its path
        // is cleared, so a second finger leaves no partial stroke.
        if (image.mode == 1 || image.mode == 2) {
          image.restoreLastState(false);
          image.drawPath.reset();
        } else if (image.mode == 7) {
          image.brushView.touchPath.reset();
          image.brushView.invalidate();
        }
        image.moveCount = 0;
      }

      image.touchImageView.onTouchEvent(event);
      // touchState 5 keeps later move and up events out of the drawing code until a new down.
      image.touchState = 5;
    }

    // Runs after both branches, so a gesture that ended in zoom handling also leaves touchState at
    // 0.
    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
      image.touchState = 0;
    }

    // Returning true consumes every event, so this view keeps receiving the rest of each gesture.
    return true;
  }

  public EditImageTouchListener(EditImage image) {
    this.image = image;
  }
}
