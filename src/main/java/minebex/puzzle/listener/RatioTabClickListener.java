/*
 * Closes the ratio tab while keeping the current choices. After hidePanels, the option adapter
 * re-applies its current selection and the static selectedRatio is stored as defaultRatio, so a
 * later ratio, border or layouts reset returns to it. The ratio panel is then hidden and its icon
 * set to the unselected drawable.
 */
package minebex.puzzle.listener;

import android.view.View;

import com.axion.textonphotoimage.R;
import com.minebex.activity.PuzzleViewActivity;
import minebex.puzzle.editor.ratio.adapter.CropRatioAdapter;
import app.puzzle.adapter.OptionsAdapter;

import java.util.Objects;

public class RatioTabClickListener implements View.OnClickListener {
    
    public final PuzzleViewActivity activity;
    
    public RatioTabClickListener(PuzzleViewActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        // Unlike the layouts tab listener, this one runs hidePanels first, before the adapters are
        // touched.
        PuzzleViewActivity.hidePanels(activity);
        ((OptionsAdapter)activity.optionsRecyclerView.getAdapter()).setSelected(((OptionsAdapter)activity.optionsRecyclerView.getAdapter()).selected);
        activity.optionsRecyclerView.getAdapter().notifyDataSetChanged();
        CropRatioAdapter ratioAdapter = (CropRatioAdapter)activity.ratioRecyclerView.getAdapter();
        int selectedRatio = CropRatioAdapter.selectedRatio;
        Objects.requireNonNull(ratioAdapter);
        CropRatioAdapter.defaultRatio = selectedRatio;
        activity.ratioRecyclerView.getAdapter().notifyDataSetChanged();
        this.activity.ratioPanel.setVisibility(View.GONE);
        this.activity.ratioIcon.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.ic_collage_ratio_unselector));
    }
}
