/*
 * Tells a GridLayoutManager how many spans each item takes, based on the view type that the
 * fragment's template adapter reports.
 */
package ui.drip.listeners;

import androidx.recyclerview.widget.GridLayoutManager;

import com.belnorio.fragment.DripCategoryDataFragment;

public class DripCategorySpanLookup extends GridLayoutManager.SpanSizeLookup {

    public final DripCategoryDataFragment fragment;

    public DripCategorySpanLookup(DripCategoryDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        // View type 0 takes two spans and every other type takes one, so type 0 items are twice as
        // wide.
        return fragment.templateAdapter.getItemViewType(position) == 0 ? 2 : 1;
    }
}
