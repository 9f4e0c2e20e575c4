/*
 * Gives view-type-0 items two spans and all others one. The adapter is read from the fragment on
 * each call, so fragment.adapter must be set before the grid lays out.
 */
package ui.listener;

import androidx.recyclerview.widget.GridLayoutManager;

import com.dorreto.Fragment.TextOnBackgroundFragment;

public class TextOnBackgroundSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final TextOnBackgroundFragment fragment;

    @Override
    public int getSpanSize(int i) {
        return fragment.adapter.getItemViewType(i) == 0 ? 2 : 1;
    }

    public TextOnBackgroundSpanSizeLookup(TextOnBackgroundFragment textOnBackgroundFragment) {
        this.fragment = textOnBackgroundFragment;
    }
}
