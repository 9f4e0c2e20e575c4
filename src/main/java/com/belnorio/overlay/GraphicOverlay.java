/*
 * A view that draws the CanvasDrawer entries in its graphics list over its own area.
 */
package com.belnorio.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import ui.drip.drawing.CanvasDrawer;

/**
 * A view that draws its graphics over what lies beneath it.
 */
public class GraphicOverlay extends View {
    /**
     * Adding to the list does not redraw; entries appear on the next onDraw.
     */
    public final List<CanvasDrawer> graphics = new ArrayList<>();

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawn in list order, so later entries cover earlier ones.
        for (CanvasDrawer graphic : graphics) {
            graphic.draw(canvas);
        }
    }
}
