package app.util2;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class StartOffsetDecoration extends RecyclerView.l {

    // the argument is not used; the first item always gets a 6px start offset
    public StartOffsetDecoration(int offset) {
    }

    @Override
    public void f(Rect outRect, View view, RecyclerView parent, RecyclerView.y state) {
        ((RecyclerView.n) view.getLayoutParams())
                .a();
        outRect.set(0, 0, 0, 0);
        RecyclerView.b0 viewHolder = RecyclerView.N(view);
        int itemPos = viewHolder != null ? viewHolder.g() : -1;
        if (itemPos == 0)
            outRect.left += 6;
    }
}
