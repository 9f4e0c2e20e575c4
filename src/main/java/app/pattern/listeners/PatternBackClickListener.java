/*
 * Click handler that passes the click on as a back press to the pattern category fragment's
 * activity, leaving the activity to decide what back does.
 */
package app.pattern.listeners;

import android.view.View;

import com.velleren.fragment.PatternCategoryFragment;

public class PatternBackClickListener implements View.OnClickListener {

    public final PatternCategoryFragment fragment;

    public PatternBackClickListener(PatternCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.activity.onBackPressed();
    }
}
