/*
 * Dismisses the editor panel on click and puts the text color icon back to its unselected
 * drawable, both reached through static fields of the editor activity.
 */
package app.textcolor.listener;

import android.view.View;

import com.axion.textonphotoimage.R;
import com.velleren.activity.VelleRenEditorActivity;
import com.velleren.fragment.textcolor.ColorCategoryFragment;

/**
 * Closes the editor panel of the {@link ColorCategoryFragment} and resets the text color icon
 */
public class ColorCategoryClickListener implements View.OnClickListener {

    /**
     * Used only to read the drawable from the fragment's resources.
     */
    public final ColorCategoryFragment fragment;

    public ColorCategoryClickListener(ColorCategoryFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        VelleRenEditorActivity.editorFragmentContainer.setVisibility(View.GONE);
        VelleRenEditorActivity.textColorIcon.setImageDrawable(
                fragment.getResources().getDrawable(R.drawable.ic_text_color_unselector));
    }
}
