/*
 * The retry button of the pattern category screen: a tap asks the fragment to fetch its categories
 * again, passing true to fetchCategories.
 */
package app.pattern.listeners;

import android.view.View;

import com.velleren.fragment.PatternCategoryFragment;

public class PatternRetryClickListener implements View.OnClickListener {

    public final PatternCategoryFragment fragment;

    public PatternRetryClickListener(PatternCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.fetchCategories(true);
    }
}
