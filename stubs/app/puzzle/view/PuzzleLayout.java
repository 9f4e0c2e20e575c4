/*
 * Small replacement for the PuzzleView library's layout (the library is not served by any
 * registry here): splits the collage bounds into areas, with one padding and corner radian for
 * all of them; Info holds what rebuilds the same layout.
 */
package app.puzzle.view;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public abstract class PuzzleLayout {
    public final List<Area> areas = new ArrayList<>();
    public final RectF bounds = new RectF();
    public float padding;
    public float radian;

    public static class Info {
        public String kind;
        public int type;
        public int count;
        public float padding;
        public float radian;
    }

    /**
     * Sets the rectangles of the areas inside the bounds.
     */
    public abstract void layout();

    public abstract Info generateInfo();

    public void setOuterBounds(RectF rect) {
        bounds.set(rect);
        layout();
        setPadding(padding);
        setRadian(radian);
    }

    public int getAreaCount() {
        return areas.size();
    }

    public Area getArea(int index) {
        return areas.get(index);
    }

    public void setPadding(float padding) {
        this.padding = padding;
        for (Area area : areas) {
            area.padding = padding;
        }
    }

    public float getPadding() {
        return padding;
    }

    public void setRadian(float radian) {
        this.radian = radian;
        for (Area area : areas) {
            area.radian = radian;
        }
    }

    public float getRadian() {
        return radian;
    }

    /**
     * Cuts the given band into count equal cells, side by side when horizontal.
     */
    public final void addCells(float left, float top, float right, float bottom, int count, boolean horizontal) {
        for (int i = 0; i < count; i++) {
            Area area = new Area();
            if (horizontal) {
                float w = (right - left) / count;
                area.rect.set(left + w * i, top, left + w * (i + 1), bottom);
            } else {
                float h = (bottom - top) / count;
                area.rect.set(left, top + h * i, right, top + h * (i + 1));
            }
            areas.add(area);
        }
    }

    public final Info info(String kind, int type, int count) {
        Info info = new Info();
        info.kind = kind;
        info.type = type;
        info.count = count;
        info.padding = padding;
        info.radian = radian;
        return info;
    }
}
