/*
 * Switches the shadow panel to its opacity tab. The opacity view and indicator are shown while the
 * offset and color ones are hidden, and the opacity label is tinted colorPrimary with the others
 * set to all_title_text.
 */
package app.shadow.listeners;

import android.view.View;

import com.axion.textonphotoimage.R;
import com.velleren.fragment.shadow.ShadowFragment;

public class ShadowTabOneClickListener implements View.OnClickListener
{
    public final ShadowFragment fragment;

    public ShadowTabOneClickListener(ShadowFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        /* Change visibility */
        fragment.opacityView.setVisibility(View.VISIBLE);
        fragment.offsetView.setVisibility(View.GONE);
        fragment.colorView.setVisibility(View.GONE);
        /* Change indicator */
        fragment.opacityIndicator.setVisibility(View.VISIBLE);
        fragment.offsetIndicator.setVisibility(View.GONE);
        fragment.colorIndicator.setVisibility(View.GONE);
        /* Change color */
        fragment.opacityLabel.setTextColor(fragment.getResources().getColor(R.color.colorPrimary));
        fragment.offsetLabel.setTextColor(fragment.getResources().getColor(R.color.all_title_text));
        fragment.colorLabel.setTextColor(fragment.getResources().getColor(R.color.all_title_text));
    }
}
