/*
 * Closes the ratio panel, then, after refreshPuzzle, copies the puzzle view's layout, piece
 * radian, padding and aspect ratio back into the activity. It also returns the option and ratio
 * lists to their default selections.
 */
package minebex.puzzle.listener;

import android.view.View;

import com.axion.textonphotoimage.R;
import com.minebex.activity.PuzzleViewActivity;
import minebex.puzzle.editor.ratio.adapter.CropRatioAdapter;
import app.puzzle.adapter.OptionsAdapter;
import minebex.puzzle.model.ScaleMode;

import java.util.Objects;

public class RatioResetClickListener implements View.OnClickListener {
    
    public final PuzzleViewActivity activity;
    
    public RatioResetClickListener(PuzzleViewActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        PuzzleViewActivity a = activity;
        a.ratioPanel.setVisibility(View.GONE);
        a.ratioIcon.setImageDrawable(a.getResources().getDrawable(R.drawable.ic_collage_ratio_unselector));
        a.refreshPuzzle();
        a.puzzleLayout = a.puzzleView.getPuzzleLayout();
        a.pieceRadian = a.puzzleView.getPieceRadian();
        a.piecePadding = a.puzzleView.getPiecePadding();
        a.puzzleView.setTouchEnable(true);
        // The aspect ratio is read back from the view, so the activity's copy matches the ratio
        // the view holds after refreshPuzzle.
        a.aspectRatio = a.puzzleView.getAspectRatio();
        a.scaleMode = ScaleMode.NONE;
        ((OptionsAdapter)a.optionsRecyclerView.getAdapter()).selected = ((OptionsAdapter)a.optionsRecyclerView.getAdapter()).defaultIndex;
        ((OptionsAdapter)a.optionsRecyclerView.getAdapter()).setSelected(((OptionsAdapter)a.optionsRecyclerView.getAdapter()).defaultIndex);
        a.optionsRecyclerView.getAdapter().notifyDataSetChanged();
        // selectedRatio is static in CropRatioAdapter, so this reset applies to every user of that
        // adapter class.
        CropRatioAdapter.selectedRatio = CropRatioAdapter.defaultRatio;
        CropRatioAdapter ratioAdapter = (CropRatioAdapter)a.ratioRecyclerView.getAdapter();
        Objects.requireNonNull(ratioAdapter);
        a.ratioRecyclerView.getAdapter().notifyDataSetChanged();
    }
}
