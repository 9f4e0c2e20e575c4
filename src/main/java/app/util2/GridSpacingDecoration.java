package app.util2;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.l {
    public int spanCount;
    public int spacing;

    public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void f(Rect outRect, View view, RecyclerView parent, RecyclerView.y state) {
        RecyclerView.b0 viewHolder = RecyclerView.N(view);
        int position = viewHolder != null ? viewHolder.g() : -1; // item position
         int column = position % spanCount; // item column
        outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
        outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)
        if (position < spanCount) outRect.top = spacing; // top edge
        outRect.bottom = spacing; // item bottom
    }
}
