/*
 * Edits a cut-out with undo and redo. onCreate copies AppUtils.lastSharedBitmap into an immutable
 * originalBitmap and a mutable editBitmap, which drawCanvas draws into and touchImageView shows.
 * Touch, undo, redo, save and seek-bar listeners are each given the activity itself, so they reach
 * its public fields and methods. Each finished stroke or fill is stored by saveUndoState as one
 * entry at the same index in undoModes, undoPaths, undoPaints and undoBrushSizes. updateImage
 * rebuilds editBitmap from the original by replaying those entries in order.
 */
package com.belnorio.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.axion.textonphotoimage.R;
import com.dorreto.view.BrushView;
import com.dorreto.view.TouchImageView;

import java.util.ArrayList;
import java.util.Vector;

import ads.interstitial.AdController;
import app.belnorio.listeners.BrushOffsetSeekBarListener;
import app.belnorio.listeners.BrushSizeSeekBarListener;
import app.belnorio.listeners.EditImageBackClickListener;
import app.belnorio.listeners.EditImageModeResetListener;
import app.belnorio.listeners.EditImageTouchListener;
import app.belnorio.listeners.EditImageZoomInListener;
import app.belnorio.listeners.FloodFillRunnable;
import app.belnorio.listeners.RedoClickListener;
import app.belnorio.listeners.ResetWarningClickListener;
import app.belnorio.listeners.SaveImageClickListener;
import app.belnorio.listeners.SeekBarApplyListener;
import app.belnorio.listeners.UndoClickListener;
import app.util2.AppUtils;

/**
 * The eraser: refines the drip cut-out (AppUtils.lastSharedBitmap). Modes: 1 erase, 2 restore,
 * 3 erase a colour, 4 flood-fill erase, 7 lasso, 5 zoom. Each finished edit is an undo step; the
 * image is redrawn from the original by replaying the steps. Save writes the PNG to Cut Photos and
 * returns the result.
 */
public class EditImage extends AppCompatActivity {
    /**
     * The step code for a colour erase (3) or flood fill (4), which is stored as a pixel mask
     * rather than a stroke; 6 is none of the tool numbers the buttons set (1, 2, 3, 4, 7).
     */
    public static final int POINTS_STEP = 6;

    /**
     * workingBitmap is the same object as editBitmap, not a copy; editedBitmap is a separate
     * mutable copy of the original, and resultBitmap is only set by createResultBitmap.
     */
    public Bitmap originalBitmap, editBitmap, workingBitmap, editedBitmap, resultBitmap;
    public Canvas drawCanvas;
    public Path drawPath = new Path();
    /**
     * mode is the tool the next stroke uses, and editMode is the one selectTool last set; the tool
     * buttons set both to the same number.
     */
    public int mode = 1, editMode = 1;
    public float brushSize = 50f;
    /**
     * tolerance is the colour distance isSimilarColor accepts; threshold is copied into it only by
     * applyColorErase and reapplyEffect.
     */
    public int offsetValue, tolerance = 25, threshold = 25;
    public float touchOffsetY, currentX, currentY;
    public int targetX, targetY, pickedX, pickedY;
    public boolean hasPickedPoint, fillApplied, replaceLastFill, reapplyPending, continueTouch, hasDrawn, isZoomMode;
    public int touchState, moveCount, pendingTasks, nextAction;
    public TouchImageView touchImageView;
    public View drawingView, undoButton, redoButton, doneButton;
    public View eraseOptionsLayout, secondaryOptionsLayout, autoModeLayout, progressLayout;
    public BrushView brushView;
    public SeekBar toleranceSeekBar;
    /**
     * Index i of each undo list describes the same step, so any add or remove must touch all of
     * them together.
     */
    public final ArrayList<Path> undoPaths = new ArrayList<>(), redoPaths = new ArrayList<>();
    public final ArrayList<Paint> undoPaints = new ArrayList<>(), redoPaints = new ArrayList<>();
    public final ArrayList<Integer> undoModes = new ArrayList<>(), redoModes = new ArrayList<>();
    public final ArrayList<Float> undoBrushSizes = new ArrayList<>(), redoBrushSizes = new ArrayList<>();
    public final ArrayList<Vector<Point>> undoPoints = new ArrayList<>();
    /**
     * Holds undoPaths.size() after each save, so three saves from empty record 1, 2, 3.
     */
    public final ArrayList<Integer> undoHistory = new ArrayList<>();
    /**
     * Pixels erased since the last saved step; saveUndoState turns them into a mask and then
     * clears them.
     */
    public final Vector<Point> erasedPoints = new Vector<>();
    /**
     * The screen moves on when load reports back or when the ad is dismissed; show does nothing.
     */
    public AdController adManager = new AdController() {
        @Override
        public void load() {
            continueAfterAd(EditImage.this);
        }

        @Override
        public void show() {
        }

        @Override
        public void dismiss() {
            continueAfterAd(EditImage.this);
        }
    };

    /** After a save (nextAction 101) the cut-out goes back to the drip screen. */
    public static void continueAfterAd(EditImage editImage) {
        // Any other nextAction leaves the screen open.
        if (editImage.nextAction == 101) {
            editImage.setResult(RESULT_OK);
            editImage.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_image);
        // The shared bitmap is copied, so edits here never change it, and the copy is immutable so
        // replays always start from the untouched image.
        originalBitmap = AppUtils.lastSharedBitmap.copy(Bitmap.Config.ARGB_8888, false);
        // A Canvas needs a mutable bitmap, so editBitmap is copied with isMutable true.
        editBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
        workingBitmap = editBitmap;
        editedBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
        // Anything drawn on drawCanvas lands in editBitmap, the bitmap the view shows, and appears
        // once the view is invalidated.
        drawCanvas = new Canvas(editBitmap);
        touchImageView = findViewById(R.id.ivEraseImage);
        drawingView = touchImageView;
        touchImageView.setImageBitmap(editBitmap);
        touchImageView.setOnTouchListener(new EditImageTouchListener(this));
        brushView = findViewById(R.id.brushView);
        undoButton = findViewById(R.id.ivUndo);
        redoButton = findViewById(R.id.ivRedo);
        doneButton = findViewById(R.id.ivSave);
        eraseOptionsLayout = findViewById(R.id.llEraseOptions);
        secondaryOptionsLayout = findViewById(R.id.llToleranceOptions);
        autoModeLayout = findViewById(R.id.llAutoMode);
        progressLayout = findViewById(R.id.progressBarView);
        toleranceSeekBar = findViewById(R.id.sbTolerance);
        // Undo stays off until saveUndoState records a first step.
        undoButton.setEnabled(false);
        redoButton.setEnabled(false);
        undoButton.setOnClickListener(new UndoClickListener(this));
        redoButton.setOnClickListener(new RedoClickListener(this));
        doneButton.setOnClickListener(new SaveImageClickListener(this));
        findViewById(R.id.ivBack).setOnClickListener(new EditImageBackClickListener(this));
        findViewById(R.id.ivReset).setOnClickListener(new ResetWarningClickListener(this));
        findViewById(R.id.btnZoom).setOnClickListener(new EditImageZoomInListener(this));
        findViewById(R.id.btnToleranceBack).setOnClickListener(new EditImageModeResetListener(this));
        ((SeekBar) findViewById(R.id.sbBrushSize)).setOnSeekBarChangeListener(new BrushSizeSeekBarListener(this));
        ((SeekBar) findViewById(R.id.sbBrushOffset)).setOnSeekBarChangeListener(new BrushOffsetSeekBarListener(this));
        toleranceSeekBar.setOnSeekBarChangeListener(new SeekBarApplyListener(this));
        // Each pair is a button id and the mode it selects; zoom (5) has no entry and is wired to
        // btnZoom instead.
        int[][] tools = {{R.id.btnErase, 1}, {R.id.btnRestore, 2}, {R.id.btnColorErase, 3}, {R.id.btnAutoErase, 4}, {R.id.btnLasso, 7}};
        for (int[] tool : tools) {
            // Picking any tool leaves zoom: isZoomMode is cleared and panning turned off, so
            // touches edit again.
            findViewById(tool[0]).setOnClickListener(v -> {
                mode = tool[1];
                isZoomMode = false;
                touchImageView.setPan(false);
                selectTool(tool[1]);
                brushView.setMode(tool[1]);
                brushView.invalidate();
            });
        }
    }

    /** Makes the tool current; colour and flood erase show their tolerance bar. */
    public void selectTool(int tool) {
        editMode = tool;
        // Only modes 3 and 4 count; for the lasso (7), for example, the erase options show and the
        // tolerance bar hides.
        boolean tolerance = tool == 3 || tool == 4;
        secondaryOptionsLayout.setVisibility(tolerance ? View.VISIBLE : View.GONE);
        eraseOptionsLayout.setVisibility(tolerance ? View.GONE : View.VISIBLE);
    }

    public float getImageScale() {
        float[] values = new float[9];
        touchImageView.getImageMatrix().getValues(values);
        // Only the X scale is read; toBitmap uses it for both axes.
        return values[Matrix.MSCALE_X];
    }

    public PointF getImageTranslation() {
        float[] values = new float[9];
        touchImageView.getImageMatrix().getValues(values);
        return new PointF(values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y]);
    }

    private PointF toBitmap(float x, float y) {
        PointF t = getImageTranslation();
        float scale = getImageScale();
        // Screen to bitmap coordinates. With translation (100, 50), scale 2 and offsetValue 0, a
        // touch at (300, 250) maps to (100, 100); with offsetValue 40 the y becomes (250 - 40 -
        // 50) / 2 = 80.
        return new PointF((x - t.x) / scale, (y - offsetValue - t.y) / scale);
    }

    public void startPath(float x, float y) {
        PointF p = toBitmap(x, y);
        // Resetting drops the previous stroke, and hasDrawn stays false until a move extends the
        // path.
        drawPath.reset();
        drawPath.moveTo(p.x, p.y);
        hasDrawn = false;
    }

    public void extendPath(Bitmap bitmap, float x, float y) {
        PointF p = toBitmap(x, y);
        drawPath.lineTo(p.x, p.y);
        hasDrawn = true;
        // moveCount counts move events across strokes; this method never resets it.
        moveCount++;
    }

    /**
     * The brush preview uses screen coordinates, unlike the path, which is in bitmap coordinates.
     */
    public void updateBrushPosition(float x, float y) {
        brushView.centerX = x;
        brushView.centerY = y;
        brushView.touchOffset = offsetValue;
        touchOffsetY = offsetValue;
        brushView.invalidate();
    }

    /** The paint a path step of the given mode is drawn with. */
    private Paint stepPaint(int stepMode, float size) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The path is in bitmap coordinates and is drawn on editBitmap, so the width is in bitmap
        // pixels.
        paint.setStrokeWidth(size);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        if (stepMode == 2) {
            // The shader is anchored at the bitmap origin, so a restore stroke paints back each
            // original pixel at its own position.
            paint.setShader(new BitmapShader(originalBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        } else {
            paint.setColor(Color.TRANSPARENT);
            // SRC writes the transparent colour over the pixels under the stroke instead of
            // blending, which erases them.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        }
        return paint;
    }

    /**
     * Records a step in the four lists that undo and redo move. A colour erase or fill becomes a
     * mask of its points, cut from the whole image; undoPoints keeps the last fill's points for
     * the tolerance bar, at the same index as its step.
     */
    public void saveUndoState() {
        // For example, a flood fill (mode 4) is stored as step 6, while an erase stroke (mode 1)
        // stays 1.
        int step = mode == 3 || mode == 4 ? POINTS_STEP : mode;
        undoModes.add(step);
        if (step == POINTS_STEP) {
            Bitmap mask = Bitmap.createBitmap(editBitmap.getWidth(), editBitmap.getHeight(), Bitmap.Config.ALPHA_8);
            for (Point p : erasedPoints) {
                // Black in an ALPHA_8 bitmap sets alpha 255, so each erased point becomes fully
                // opaque in the mask.
                mask.setPixel(p.x, p.y, Color.BLACK);
            }
            Path whole = new Path();
            whole.addRect(0, 0, mask.getWidth(), mask.getHeight(), Path.Direction.CW);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(mask, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            // DST_OUT lowers the image's alpha by the mask's alpha, so masked points turn
            // transparent and all others stay as they are.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            undoPaths.add(whole);
            undoPaints.add(paint);
        } else {
            // A copy is stored because startPath resets drawPath for the next stroke.
            undoPaths.add(new Path(drawPath));
            undoPaints.add(stepPaint(step, brushSize));
        }
        undoBrushSizes.add(brushSize);
        // These loops leave undoPoints one shorter than undoPaths before the add. With 3 paths, 5
        // entries are trimmed to 2 and 0 entries are padded to 2; the add then makes 3.
        while (undoPoints.size() >= undoPaths.size()) {
            undoPoints.remove(undoPoints.size() - 1);
        }
        while (undoPoints.size() < undoPaths.size() - 1) {
            undoPoints.add(new Vector<>());
        }
        // The vector is copied because erasedPoints is cleared just below.
        undoPoints.add(new Vector<>(erasedPoints));
        undoHistory.add(undoPaths.size());
        erasedPoints.clear();
        undoButton.setEnabled(true);
        touchImageView.invalidate();
    }

    public void clearRedo() {
        redoPaths.clear();
        redoPaints.clear();
        redoModes.clear();
        redoBrushSizes.clear();
        redoButton.setEnabled(false);
    }

    /**
     * Only the lists are emptied; editBitmap changes when updateImage next runs.
     */
    public void resetEdits() {
        undoPaths.clear();
        undoPaints.clear();
        undoModes.clear();
        undoBrushSizes.clear();
        undoPoints.clear();
        undoHistory.clear();
        erasedPoints.clear();
        clearRedo();
    }

    /** Redraws the image from the original, replaying every undo step. */
    public void updateImage(boolean forSave) {
        // Clearing first matters where the original has transparent pixels, which would otherwise
        // keep what was drawn before.
        drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        drawCanvas.drawBitmap(originalBitmap, 0, 0, null);
        // Order matters: a restore stroke after an erase brings the pixels back, while the reverse
        // order leaves them erased.
        for (int i = 0; i < undoModes.size(); i++) {
            int step = undoModes.get(i);
            if (step == 7) {
                // Lasso step: snapshot the image so far, clear it, fill the lasso path with a
                // default fill paint, then draw the snapshot with SRC_IN so only the pixels inside
                // the path stay.
                Bitmap copy = editBitmap.copy(Bitmap.Config.ARGB_8888, false);
                drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                drawCanvas.drawPath(undoPaths.get(i), paint);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                drawCanvas.drawBitmap(copy, 0, 0, paint);
            } else {
                drawCanvas.drawPath(undoPaths.get(i), undoPaints.get(i));
            }
        }
        touchImageView.invalidate();
    }

    /** Drops a stroke in progress by redrawing the finished steps. */
    public void restoreLastState(boolean keepPath) {
        updateImage(false);
    }

    public boolean isSimilarColor(int color, int target) {
        // A fully transparent pixel never matches, so pixels already erased are not recorded
        // again; the target's alpha is not compared.
        if (Color.alpha(color) == 0) {
            return false;
        }
        int dr = Color.red(color) - Color.red(target), dg = Color.green(color) - Color.green(target), db = Color.blue(color) - Color.blue(target);
        // RGB distance: target (200, 100, 50) against (210, 110, 60) gives sqrt(300), about 17.3,
        // which is within the default 25.
        return Math.sqrt(dr * dr + dg * dg + db * db) <= tolerance;
    }

    /** Erases every pixel of the given colour, within the tolerance, recording the points. */
    public void eraseColor(Bitmap bitmap, int color, int replacement) {
        // The picked point is kept, so a later re-apply can use the same spot.
        hasPickedPoint = true;
        pickedX = targetX;
        pickedY = targetY;
        // Every pixel is read, so the cost is width times height getPixel calls.
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (isSimilarColor(bitmap.getPixel(x, y), color)) {
                    bitmap.setPixel(x, y, replacement);
                    erasedPoints.add(new Point(x, y));
                }
            }
        }
        touchImageView.invalidate();
    }

    /** The colour erase again with the tolerance bar's new threshold, replacing the last one. */
    public void applyColorErase(Bitmap bitmap, int color, int replacement) {
        tolerance = threshold;
        // Redrawing from the saved steps first means the new erase runs on the image without the
        // previous attempt's pixels.
        updateImage(false);
        eraseColor(bitmap, color, replacement);
    }

    public void startFloodFill() {
        // pendingTasks counts queued fills; while the progress view shows, save is disabled and
        // the window ignores touches.
        pendingTasks++;
        progressLayout.setVisibility(View.VISIBLE);
        doneButton.setEnabled(false);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        hasPickedPoint = true;
        // The fill runs later on the main thread rather than inside the caller, and pendingTasks
        // drops once run returns.
        new Handler(Looper.getMainLooper()).post(() -> {
            new FloodFillRunnable(this).run();
            pendingTasks--;
        });
    }

    /** The last flood fill again with the tolerance bar's new threshold. */
    public void reapplyEffect() {
        tolerance = threshold;
        // The flag is set before the fill is queued, so it is in place when the fill runs.
        replaceLastFill = true;
        startFloodFill();
    }

    public void createResultBitmap() {
        // A mutable copy, so later edits to editBitmap leave the result unchanged.
        resultBitmap = editBitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}
