/*
 * Dismisses the editor panel on click and puts the font style icon back to its unselected
 * drawable, both reached through static fields of the editor activity.
 */
package app.textcolor.listener;

import android.view.View;

import com.axion.textonphotoimage.R;
import com.velleren.activity.VelleRenEditorActivity;
import com.velleren.fragment.textcolor.FontStyleFragment;

/**
 * Closes the editor panel of the {@link FontStyleFragment} and resets the font style icon
 */
public class FontStyleClickListener implements View.OnClickListener {

    /**
     * Used only to read the drawable from the fragment's resources.
     */
    public final FontStyleFragment fragment;

    public FontStyleClickListener(FontStyleFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        VelleRenEditorActivity.editorFragmentContainer.setVisibility(View.GONE);
        VelleRenEditorActivity.fontStyleIcon.setImageDrawable(
                fragment.getResources().getDrawable(R.drawable.ic_font_style_unselector));
    }
}
