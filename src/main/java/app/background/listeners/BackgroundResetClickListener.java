/*
 * Click handler that hides the editor's shared panel container and switches the add-background
 * icon to its unselected drawable. Both views are static fields on the editor activity, so they
 * must be assigned before any click arrives.
 */
package app.background.listeners;

import android.view.View;

import com.axion.textonphotoimage.R;
import com.velleren.activity.VelleRenEditorActivity;
import com.velleren.fragment.bg.BackgroundCategoryFragment;

public class BackgroundResetClickListener implements View.OnClickListener {

    public final BackgroundCategoryFragment fragment;

    public BackgroundResetClickListener(BackgroundCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        VelleRenEditorActivity.editorFragmentContainer.setVisibility(View.GONE);
        VelleRenEditorActivity.addBackgroundIcon.setImageDrawable(fragment.getResources().getDrawable(R.drawable.ic_add_bg_unselected));
    }
}
