/*
 * Lists the fixed ratios as tappable labels, shows the one at selectedRatio in orange and reports
 * each tap to the listener. The selection fields are static, so every adapter instance shares one
 * value.
 */
package minebex.puzzle.editor.ratio.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import util.geometry.AspectRatio;

/**
 * The list of ratios of the crop dialog and the collage frame. selectedRatio is the position
 * picked last; defaultRatio the one to return to when a panel is cancelled.
 */
public class CropRatioAdapter extends RecyclerView.Adapter<CropRatioAdapter.RatioHolder> {

    public static int selectedRatio = 0;
    public static int defaultRatio = 0;

    /**
     * Position 0, 10:10, is labelled Free, while position 1 is the square 1:1.
     */
    public static final AspectRatio[] RATIOS = {new AspectRatio(10, 10), new AspectRatio(1, 1), new AspectRatio(4, 3), new AspectRatio(3, 4), new AspectRatio(16, 9), new AspectRatio(9, 16), new AspectRatio(4, 5), new AspectRatio(3, 2), new AspectRatio(2, 3)};

    public RatioSelectListener listener;

    public interface RatioSelectListener {
        void onRatioSelected(AspectRatio aspectRatio);
    }

    public static class RatioHolder extends RecyclerView.ViewHolder {
        public final TextView label;

        public RatioHolder(TextView label) {
            super(label);
            this.label = label;
        }
    }

    @Override
    public RatioHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView label = new TextView(parent.getContext());
        label.setGravity(Gravity.CENTER);
        label.setPadding(24, 16, 24, 16);
        return new RatioHolder(label);
    }

    @Override
    public void onBindViewHolder(RatioHolder holder, int position) {
        AspectRatio ratio = RATIOS[position];
        holder.label.setText(position == 0 ? "Free" : ratio.width + ":" + ratio.height);
        holder.label.setTextColor(position == selectedRatio ? Color.parseColor("#F57C00") : Color.BLACK);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The holder's position is read at click time, not the position it was bound at,
                // which can be stale after the list changes.
                selectedRatio = holder.getAdapterPosition();
                if (listener != null) {
                    listener.onRatioSelected(RATIOS[selectedRatio]);
                }
                // Rebinds every row so the old highlight turns black and the new one orange.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return RATIOS.length;
    }
}
