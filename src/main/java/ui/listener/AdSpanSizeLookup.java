/*
 * Gives view-type-0 items of QuotesAdapter two spans and every other item one span. The fragment
 * argument is accepted but not used.
 */
package ui.listener;

import androidx.recyclerview.widget.GridLayoutManager;

import com.dorreto.Fragment.AllQuotesFragment;

import app.gallery.QuotesAdapter;

public class AdSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final QuotesAdapter adapter;

    public AdSpanSizeLookup(AllQuotesFragment allQuotesFragment, QuotesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getSpanSize(int i) {
        return this.adapter.getItemViewType(i) == 0 ? 2 : 1;
    }
}
