package app.pattern.panel.listeners;

import android.view.View;

import com.velleren.fragment.pattern.PatternCategoryFragment;

/**
 * Reloads pattern categories when the panel is clicked.
 */
public class PatternPanelClickListener implements View.OnClickListener {

    public final PatternCategoryFragment fragment;

    public PatternPanelClickListener(PatternCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.fetchCategories(true);
    }
}
