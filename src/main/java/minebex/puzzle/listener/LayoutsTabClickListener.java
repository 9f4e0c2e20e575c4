/*
 * Closes the layouts tab while keeping the current choices. The option adapter is given its
 * current selection again, and the ratio selection becomes the new static defaultRatio that the
 * reset listeners return to. Then the panels are hidden and the layouts icon is reset.
 */
package minebex.puzzle.listener;

import android.view.View;

import com.axion.textonphotoimage.R;
import com.minebex.activity.PuzzleViewActivity;
import minebex.puzzle.editor.ratio.adapter.CropRatioAdapter;
import app.puzzle.adapter.OptionsAdapter;

import java.util.Objects;

public class LayoutsTabClickListener implements View.OnClickListener {
    
    public final PuzzleViewActivity activity;
    
    public LayoutsTabClickListener(PuzzleViewActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        ((OptionsAdapter)activity.optionsRecyclerView.getAdapter()).setSelected(((OptionsAdapter)activity.optionsRecyclerView.getAdapter()).selected);
        activity.optionsRecyclerView.getAdapter().notifyDataSetChanged();
        CropRatioAdapter ratioAdapter = (CropRatioAdapter)activity.ratioRecyclerView.getAdapter();
        int selectedRatio = CropRatioAdapter.selectedRatio;
        Objects.requireNonNull(ratioAdapter);
        // Copying selectedRatio into defaultRatio means a later reset restores this choice rather
        // than an earlier one.
        CropRatioAdapter.defaultRatio = selectedRatio;
        activity.ratioRecyclerView.getAdapter().notifyDataSetChanged();
        PuzzleViewActivity.hidePanels(activity);
        activity.layoutsPanel.setVisibility(View.GONE);
        activity.layoutsIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_collage_layouts_unselector));
    }
}
