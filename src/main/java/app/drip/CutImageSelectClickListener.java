package app.drip;

import android.view.View;

import com.belnorio.activity.Activity_CutImage;

/**
 * A tap on the select mark hides it and removes this position from selectedPositions.
 */
public class CutImageSelectClickListener implements View.OnClickListener {
    public final CutImageAdapter.CutImageHolder holder;
    public final int position;

    @Override
    public void onClick(View view) {
        holder.selectButton.setVisibility(View.GONE);
        // Removing shifts later items down, so the index steps back to check the item that moved
        // into the removed slot.
        for (int i = 0; i < Activity_CutImage.selectedPositions.size(); i++) {
            if (this.position == Activity_CutImage.selectedPositions.get(i)) {
                Activity_CutImage.selectedPositions.remove(i);
                i--;
            }
        }
    }

    public CutImageSelectClickListener(CutImageAdapter cutImageAdapter, CutImageAdapter.CutImageHolder cutImageHolder, int i) {
        this.holder = cutImageHolder;
        this.position = i;
    }
}
