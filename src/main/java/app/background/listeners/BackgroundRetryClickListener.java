/*
 * Keeps the fragment given at construction and, on each click, calls its category fetch with the
 * flag set to true; no other state is held.
 */
package app.background.listeners;

import android.view.View;

import com.velleren.fragment.bg.BackgroundCategoryFragment;

/**
 * Reloads background categories when clicked.
 */
public class BackgroundRetryClickListener implements View.OnClickListener {

    public final BackgroundCategoryFragment fragment;

    public BackgroundRetryClickListener(BackgroundCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.fetchCategories(true);
    }
}
