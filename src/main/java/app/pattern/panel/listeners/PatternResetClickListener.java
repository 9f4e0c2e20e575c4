/*
 * Click handler that hides the editor's shared fragment container and switches the text-pattern
 * icon to its unselected drawable. Both views are static fields on the editor activity, so they
 * must be assigned before any click.
 */
package app.pattern.panel.listeners;

import android.view.View;

import com.axion.textonphotoimage.R;
import com.velleren.activity.VelleRenEditorActivity;
import com.velleren.fragment.pattern.PatternCategoryFragment;

public class PatternResetClickListener implements View.OnClickListener {

    public final PatternCategoryFragment fragment;

    public PatternResetClickListener(PatternCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        VelleRenEditorActivity.editorFragmentContainer.setVisibility(View.GONE);
        VelleRenEditorActivity.textPatternIcon.setImageDrawable(fragment.getResources().getDrawable(R.drawable.ic_text_pattern_unselector));
    }
}
