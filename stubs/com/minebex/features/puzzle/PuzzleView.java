/*
 * Small replacement for the PuzzleView library's view (the library is not served by any registry
 * here): lays the pieces out in the areas of a PuzzleLayout inside the largest frame of the
 * aspect ratio, draws each one clipped to its area with the lines and the selected outline, lets
 * a touch pick a piece and drag its image, and swaps two images after a long press.
 */
package com.minebex.features.puzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.puzzle.view.Area;
import app.puzzle.view.MatrixUtils;
import app.puzzle.view.PieceTransform;
import app.puzzle.view.PuzzleLayout;
import app.puzzle.view.SwapStateRunnable;

public class PuzzleView extends View {

    public enum ActionMode {
        NONE, DRAG, SWAP
    }

    public interface PieceSelectionListener {
    }

    public interface PieceChangeListener {
    }

    public PieceTransform handlingPiece;
    public PieceTransform previousHandlingPiece;
    public boolean swapEnabled = true;
    public ActionMode mode = ActionMode.NONE;
    public final List<PieceTransform> pieces = new ArrayList<>();
    public PuzzleLayout puzzleLayout;
    public float aspectRatio = 1f;
    public float piecePadding;
    public float pieceRadian;
    public boolean touchEnable = true;
    public boolean needDrawLine;
    public boolean needDrawOuterLine;
    public int backgroundResourceMode;
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final SwapStateRunnable swapRunnable = new SwapStateRunnable(this);
    public float downX;
    public float downY;

    public PuzzleView(Context context) {
        this(context, null);
    }

    public PuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(4);
        selectedPaint.setStyle(Paint.Style.STROKE);
        selectedPaint.setColor(Color.parseColor("#99BBFB"));
        selectedPaint.setStrokeWidth(6);
    }

    public void setPuzzleLayout(PuzzleLayout layout) {
        pieces.clear();
        handlingPiece = null;
        updateLayout(layout);
    }

    /**
     * Moves the pieces into the new layout's areas in order.
     */
    public void updateLayout(PuzzleLayout layout) {
        puzzleLayout = layout;
        layout.setPadding(piecePadding);
        layout.setRadian(pieceRadian);
        relayout();
    }

    public PuzzleLayout getPuzzleLayout() {
        return puzzleLayout;
    }

    public void addPiece(Bitmap bitmap) {
        if (puzzleLayout == null || pieces.size() >= puzzleLayout.getAreaCount()) {
            return;
        }
        Area area = puzzleLayout.getArea(pieces.size());
        PieceTransform piece = new PieceTransform(new BitmapDrawable(getResources(), bitmap), area, new android.graphics.Matrix());
        piece.imageMatrix.set(MatrixUtils.fillMatrix(piece));
        pieces.add(piece);
        invalidate();
    }

    public void addPieces(List<Bitmap> bitmaps) {
        for (Bitmap bitmap : bitmaps) {
            addPiece(bitmap);
        }
    }

    /**
     * Puts the bitmap in the selected piece, filling its area again.
     */
    public void replace(Bitmap bitmap, String path) {
        if (handlingPiece == null) {
            return;
        }
        handlingPiece.setDrawable(new BitmapDrawable(getResources(), bitmap));
        handlingPiece.label = path;
        handlingPiece.imageMatrix.set(MatrixUtils.fillMatrix(handlingPiece));
        invalidate();
    }

    public List<PieceTransform> getPuzzlePieces() {
        return pieces;
    }

    public PieceTransform getHandlingPiece() {
        return handlingPiece;
    }

    public void setHandlingPiece(PieceTransform piece) {
        handlingPiece = piece;
    }

    public void setPreviousHandlingPiece(PieceTransform piece) {
        previousHandlingPiece = piece;
    }

    public float getPiecePadding() {
        return piecePadding;
    }

    public void setPiecePadding(float padding) {
        piecePadding = padding;
        if (puzzleLayout != null) {
            puzzleLayout.setPadding(padding);
            relayout();
        }
    }

    public float getPieceRadian() {
        return pieceRadian;
    }

    public void setPieceRadian(float radian) {
        pieceRadian = radian;
        if (puzzleLayout != null) {
            puzzleLayout.setRadian(radian);
        }
        invalidate();
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(float ratio) {
        aspectRatio = ratio;
        relayout();
    }

    public void setTouchEnable(boolean enable) {
        touchEnable = enable;
    }

    public void setNeedDrawLine(boolean draw) {
        needDrawLine = draw;
    }

    public void setNeedDrawOuterLine(boolean draw) {
        needDrawOuterLine = draw;
    }

    public void setLineSize(int size) {
        linePaint.setStrokeWidth(size);
    }

    public void setLineColor(int color) {
        linePaint.setColor(color);
    }

    public void setSelectedLineColor(int color) {
        selectedPaint.setColor(color);
    }

    public int getBackgroundResourceMode() {
        return backgroundResourceMode;
    }

    public void setBackgroundResourceMode(int mode) {
        backgroundResourceMode = mode;
    }

    /**
     * Fits the layout in the largest centred frame of the aspect ratio and each piece in its area.
     */
    public void relayout() {
        if (puzzleLayout == null) {
            return;
        }
        if (getWidth() == 0 || getHeight() == 0) {
            // Without a size the areas are laid out empty, so pieces can be added before the view is.
            puzzleLayout.setOuterBounds(new RectF());
            return;
        }
        float width = getWidth();
        float height = width / aspectRatio;
        if (height > getHeight()) {
            height = getHeight();
            width = height * aspectRatio;
        }
        float left = (getWidth() - width) / 2f;
        float top = (getHeight() - height) / 2f;
        puzzleLayout.setOuterBounds(new RectF(left, top, left + width, top + height));
        for (int i = 0; i < pieces.size() && i < puzzleLayout.getAreaCount(); i++) {
            PieceTransform piece = pieces.get(i);
            piece.container = puzzleLayout.getArea(i);
            piece.imageMatrix.set(MatrixUtils.fillMatrix(piece));
        }
        invalidate();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        relayout();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (puzzleLayout == null) {
            return;
        }
        for (PieceTransform piece : pieces) {
            piece.draw(canvas, 255, true, false);
        }
        if (needDrawOuterLine) {
            canvas.drawRect(puzzleLayout.bounds, linePaint);
        }
        if (needDrawLine) {
            for (Area area : puzzleLayout.areas) {
                canvas.drawRect(area.left(), area.top(), area.right(), area.bottom(), linePaint);
            }
        }
        if (handlingPiece != null) {
            canvas.drawPath(handlingPiece.container.getAreaPath(), selectedPaint);
        }
    }

    public PieceTransform findPiece(float x, float y) {
        for (PieceTransform piece : pieces) {
            if (piece.containsPoint(x, y)) {
                return piece;
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnable) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                previousHandlingPiece = handlingPiece;
                handlingPiece = findPiece(downX, downY);
                if (handlingPiece != null) {
                    handlingPiece.saveMatrix();
                    mode = ActionMode.DRAG;
                    postDelayed(swapRunnable, 500);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == ActionMode.DRAG && handlingPiece != null) {
                    float dx = event.getX() - downX;
                    float dy = event.getY() - downY;
                    if (Math.abs(dx) > 10 || Math.abs(dy) > 10) {
                        removeCallbacks(swapRunnable);
                    }
                    handlingPiece.resetTranslation(dx, dy);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(swapRunnable);
                if (mode == ActionMode.SWAP && handlingPiece != null) {
                    PieceTransform target = findPiece(event.getX(), event.getY());
                    if (target != null && target != handlingPiece) {
                        Drawable drawable = target.drawable;
                        target.setDrawable(handlingPiece.drawable);
                        handlingPiece.setDrawable(drawable);
                        target.imageMatrix.set(MatrixUtils.fillMatrix(target));
                        handlingPiece.imageMatrix.set(MatrixUtils.fillMatrix(handlingPiece));
                        handlingPiece = target;
                    }
                } else if (handlingPiece != null) {
                    handlingPiece.animateToBounds(this);
                }
                mode = ActionMode.NONE;
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
