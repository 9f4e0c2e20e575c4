/*
 * Switches the shadow panel to its color tab by showing the color view and indicator, hiding the
 * opacity and offset ones and highlighting the color label. It then fills colorRecycler with a
 * fresh ColorAdapter wired to the fragment's colorListener.
 */
package app.shadow.listeners;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.axion.textonphotoimage.R;
import com.velleren.fragment.shadow.ShadowFragment;

import app.adapter.ColorAdapter;

public class ShadowTabThreeClickListener implements View.OnClickListener
{
    public final ShadowFragment fragment;

    public ShadowTabThreeClickListener(ShadowFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        /* Change visibility */
        fragment.opacityView.setVisibility(View.GONE);
        fragment.offsetView.setVisibility(View.GONE);
        // Only the tab views, indicators and labels change here; no shadow values in textInfo are
        // touched.
        fragment.colorView.setVisibility(View.VISIBLE);
        /* Change indicator */
        fragment.opacityIndicator.setVisibility(View.GONE);
        fragment.offsetIndicator.setVisibility(View.GONE);
        fragment.colorIndicator.setVisibility(View.VISIBLE);
        /* Change color */
        fragment.opacityLabel.setTextColor(fragment.getResources().getColor(R.color.all_title_text));
        fragment.offsetLabel.setTextColor(fragment.getResources().getColor(R.color.all_title_text));
        fragment.colorLabel.setTextColor(fragment.getResources().getColor(R.color.colorPrimary));
        /* Set adapter */
        fragment.colorRecycler.setLayoutManager(new GridLayoutManager(fragment.activity, 1, GridLayoutManager.HORIZONTAL, false));
        // The new adapter is also stored in the static ShadowFragment.colorAdapter, replacing any adapter
        // left there by an earlier click.
        ColorAdapter adapter = ShadowFragment.colorAdapter = new ColorAdapter(fragment.activity, fragment.colorListener);
        fragment.colorRecycler.setAdapter(adapter);
    }
}
