/*
 * Gives grid items evenly shared horizontal gaps, a top gap on the first row and a bottom gap
 * under every item.
 */
package app.util2;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public int spanCount;
    public int spacing;

    public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
         int column = position % spanCount; // item column
        // Each column takes a share of spacing so that two neighbours add up to spacing: with 3
        // columns and 30px, left and right are 30/10, 20/20 and 10/30.
        outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
        outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)
        if (position < spanCount) outRect.top = spacing; // top edge
        outRect.bottom = spacing; // item bottom
    }
}
