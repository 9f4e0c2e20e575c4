package app.background.listeners;

import android.view.View;

import com.velleren.fragment.bg.BackgroundCategoryFragment;

/**
 * Reloads background categories rather than leaving the screen.
 */
public class BackgroundBackClickListener implements View.OnClickListener {

    public final BackgroundCategoryFragment fragment;

    public BackgroundBackClickListener(BackgroundCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.fetchCategories(true);
    }
}
