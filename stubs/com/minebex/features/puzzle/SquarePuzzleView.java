/*
 * Small replacement for the PuzzleView library's square view (the library is not served by any
 * registry here): a PuzzleView as tall as it is wide, for the layout previews.
 */
package com.minebex.features.puzzle;

import android.content.Context;
import android.util.AttributeSet;

public class SquarePuzzleView extends PuzzleView {

    public SquarePuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
