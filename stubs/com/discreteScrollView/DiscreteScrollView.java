/* Stand-in for DiscreteScrollView (not served by any registry here): a plain RecyclerView. */
package com.discreteScrollView;

import android.content.Context;
import android.util.AttributeSet;
import androidx.recyclerview.widget.RecyclerView;

/**
 * This scrolls freely like any RecyclerView, unlike DiscreteScrollView, which snaps each item to
 * the centre.
 */
public class DiscreteScrollView extends RecyclerView {
    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
