package app.util2;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class StartOffsetDecoration extends RecyclerView.ItemDecoration {

    // the argument is not used; the first item always gets a 6px start offset
    public StartOffsetDecoration(int offset) {
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Reset first so the offset never builds up across calls for a reused rect.
        outRect.set(0, 0, 0, 0);
        int itemPos = parent.getChildAdapterPosition(view);
        // Only the first adapter item is offset; all others get no offsets.
        if (itemPos == 0)
            outRect.left += 6;
    }
}
