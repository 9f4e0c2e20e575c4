/*
 * Switches the shadow panel to its offset tab. The offset view and indicator become visible, the
 * opacity and color ones are set to GONE, and only the offset label gets colorPrimary.
 */
package app.shadow.listeners;

import android.view.View;

import com.axion.textonphotoimage.R;
import com.velleren.fragment.shadow.ShadowFragment;

public class ShadowTabTwoClickListener implements View.OnClickListener
{
    public final ShadowFragment fragment;

    public ShadowTabTwoClickListener(ShadowFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        /* Change visibility */
        fragment.opacityView.setVisibility(View.GONE);
        // Using GONE rather than INVISIBLE for the other two views removes them from layout, so
        // the visible panel takes their space.
        fragment.offsetView.setVisibility(View.VISIBLE);
        fragment.colorView.setVisibility(View.GONE);
        /* Change indicator */
        fragment.opacityIndicator.setVisibility(View.GONE);
        fragment.offsetIndicator.setVisibility(View.VISIBLE);
        fragment.colorIndicator.setVisibility(View.GONE);
        /* Change color */
        fragment.opacityLabel.setTextColor(fragment.getResources().getColor(R.color.all_title_text));
        fragment.offsetLabel.setTextColor(fragment.getResources().getColor(R.color.colorPrimary));
        fragment.colorLabel.setTextColor(fragment.getResources().getColor(R.color.all_title_text));
    }
}
