/*
 * Small replacement for the PuzzleView library's grid layouts (the library is not served by any
 * registry here): count cells in a grid of two (type 0) or three (type 1) columns, the last row
 * sharing its width.
 */
package app.collage.puzzle.view.layout.shape;

import app.puzzle.view.PuzzleLayout;

public class ShapeLayout extends PuzzleLayout {
    public final int count;
    public int type;

    public ShapeLayout(int count, int type) {
        this.count = count;
        this.type = type;
    }

    @Override
    public void layout() {
        areas.clear();
        int columns = Math.min(count, type + 2);
        int rows = (count + columns - 1) / columns;
        float rowHeight = bounds.height() / rows;
        for (int row = 0; row < rows; row++) {
            int cells = Math.min(columns, count - row * columns);
            float top = bounds.top + rowHeight * row;
            addCells(bounds.left, top, bounds.right, top + rowHeight, cells, true);
        }
    }

    @Override
    public Info generateInfo() {
        return info("shape", type, count);
    }
}
