/*
 * Shows each PuzzleLayout as a small SquarePuzzleView preview filled from the shared bitmaps list,
 * and highlights the row whose index equals selected. Each bound row gets a PieceClickListener
 * that applies that layout and moves the highlight. For that reason listener and bitmaps have to
 * be set on the public fields before rows are bound.
 */
package app.puzzle.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.axion.textonphotoimage.R;
import com.minebex.features.puzzle.SquarePuzzleView;

import app.puzzle.view.PuzzleLayout;
import app.util2.LogUtil;
import app.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class OptionsAdapter extends RecyclerView.Adapter<OptionsAdapter.LayoutHolder> {
    public List<Bitmap> bitmaps;
    public Context context;
    public List<PuzzleLayout> layouts;
    /**
     * Left null by the constructor, and PieceClickListener skips applying a layout while it is
     * null.
     */
    public OnLayoutSelectListener listener;
    /**
     * Index of the highlighted layout, starting at 0, and written by setSelected and by
     * PieceClickListener.
     */
    public int selected;
    public int selectedPosition;
    public int defaultIndex;

    public static class LayoutHolder extends RecyclerView.ViewHolder {
        public FrameLayout layoutContainer;
        public SquarePuzzleView puzzleView;

        public LayoutHolder(View view) {
            super(view);
            this.puzzleView = view.findViewById(R.id.puzzle);
            this.layoutContainer = view.findViewById(R.id.flPuzzleView);
        }
    }

    public interface OnLayoutSelectListener {
    }

    @Override
    public LayoutHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new LayoutHolder(Utils.inflateView(viewGroup, R.layout.item_puzzle, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(LayoutHolder layoutHolder, int position) {
        PuzzleLayout puzzleLayout = this.layouts.get(position);
        layoutHolder.puzzleView.setNeedDrawLine(true);
        layoutHolder.puzzleView.setNeedDrawOuterLine(true);
        // Touch is turned off on previews, and selection comes from the click listener set on
        // itemView below.
        layoutHolder.puzzleView.setTouchEnable(false);
        layoutHolder.puzzleView.setLineSize(6);
        layoutHolder.puzzleView.setPuzzleLayout(puzzleLayout);
        layoutHolder.puzzleView.setLineColor(Color.parseColor("#919191"));
        if (this.selected == position) {
            layoutHolder.layoutContainer.setBackground(this.context.getResources().getDrawable(R.drawable.ic_collage_layout_selected));
        } else {
            layoutHolder.layoutContainer.setBackground(this.context.getResources().getDrawable(R.drawable.ic_font_list_bg_unselector));
        }
        // A new listener per bind carries this row's layout and position, so a recycled view never
        // keeps an earlier row's values.
        layoutHolder.itemView.setOnClickListener(new PieceClickListener(this, puzzleLayout, position));
        List<Bitmap> list = this.bitmaps;
        if (list != null) {
            int size = list.size();
            // Fewer bitmaps than areas makes them repeat by index modulo: 2 bitmaps and 5 areas
            // give 0,1,0,1,0. This needs a non-empty list, since area % size divides by size.
            if (puzzleLayout.getAreaCount() > size) {
                // repeat the available bitmaps to fill every area
                for (int area = 0; area < puzzleLayout.getAreaCount(); area++) {
                    layoutHolder.puzzleView.addPiece(this.bitmaps.get(area % size));
                }
                return;
            }
            // When there are at least as many bitmaps as areas, the whole list is handed over in
            // one call.
            layoutHolder.puzzleView.addPieces(this.bitmaps);
        }
    }

    public OptionsAdapter(Context context) {
        this.bitmaps = new ArrayList();
        this.layouts = new ArrayList();
        this.selected = 0;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        List<PuzzleLayout> list = this.layouts;
        // A null layouts list counts as empty.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * Only stores the index and logs it; the caller must notify the adapter for the highlight to
     * move.
     */
    public void setSelected(int i) {
        this.selected = i;
        LogUtil.logInfo("TagLayout", "setSelectedPosition " + this.selected);
    }
}
