/*
 * Small replacement for the PuzzleView library's straight layouts (the library is not served by
 * any registry here): count cells in rows; type 0 stacks them, type 1 puts them side by side, and
 * type 2 and up give one large cell and the rest in a band.
 */
package app.collage.puzzle.view.layout.base;

import app.puzzle.view.PuzzleLayout;

public class BasePuzzleLayout extends PuzzleLayout {
    public final int count;
    public int type;

    public BasePuzzleLayout(int count, int type) {
        this.count = count;
        this.type = type;
    }

    @Override
    public void layout() {
        areas.clear();
        float l = bounds.left, t = bounds.top, r = bounds.right, b = bounds.bottom;
        if (count == 1 || type == 0) {
            addCells(l, t, r, b, count, false);
        } else if (type == 1) {
            addCells(l, t, r, b, count, true);
        } else {
            float split = t + (b - t) * (count > 3 ? 0.5f : 0.6f);
            boolean bandOnTop = type % 2 == 1;
            addCells(l, bandOnTop ? split : t, r, bandOnTop ? b : split, 1, true);
            addCells(l, bandOnTop ? t : split, r, bandOnTop ? split : b, count - 1, true);
        }
    }

    @Override
    public Info generateInfo() {
        return info("base", type, count);
    }
}
