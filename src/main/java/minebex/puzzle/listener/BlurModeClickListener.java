/*
 * Shows the blur choices of the background panel. onClick collects the drawable of each puzzle
 * piece, in the order getPuzzlePieces returns them, for a BackgroundAdapter on the blur list. It
 * then makes the blur list and its tab line the visible parts, hiding the gradient list, the color
 * panel and the layout panel.
 */
package minebex.puzzle.listener;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.axion.textonphotoimage.R;
import com.minebex.activity.PuzzleViewActivity;

import java.util.ArrayList;

import app.puzzle.view.PieceTransform;
import app.puzzle.adapter.BackgroundAdapter;

public class BlurModeClickListener implements View.OnClickListener {
    public final PuzzleViewActivity activity;

    public BlurModeClickListener(PuzzleViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ArrayList<Drawable> drawables = new ArrayList<>();
        for (PieceTransform piece : activity.puzzleView.getPuzzlePieces()) {
            drawables.add(piece.drawable);
        }
        // The adapter is built only once. Later clicks keep it and just refresh it, so the list
        // built above is used only when the adapter is first created.
        if (activity.backgroundAdapter == null) {
            activity.backgroundAdapter = new BackgroundAdapter(activity.getApplicationContext(), activity, drawables);
            activity.blurRecycler.setAdapter(activity.backgroundAdapter);
        } else {
            activity.backgroundAdapter.notifyDataSetChanged();
        }
        // The shared static selectedBackgroundPosition is reset unless blur is already the current mode.
        if (activity.application.currentMode != BackgroundAdapter.BackgroundMode.BLUR) {
            PuzzleViewActivity.selectedBackgroundPosition = -1;
        }
        // With the gradient list and color panel hidden, the blur list is the only choice on
        // screen.
        activity.blurRecycler.setVisibility(View.VISIBLE);
        activity.gradientRecycler.setVisibility(View.GONE);
        activity.colorPanel.setVisibility(View.GONE);

        activity.layoutTitle.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
        activity.borderTitle.setTextColor(activity.getResources().getColor(R.color.all_title_text));
        activity.ratioTitle.setTextColor(activity.getResources().getColor(R.color.all_title_text));

        activity.layoutPanel.setVisibility(View.GONE);
        activity.gradientTabLine.setVisibility(View.GONE);
        activity.blurTabLine.setVisibility(View.VISIBLE);

    }
}
