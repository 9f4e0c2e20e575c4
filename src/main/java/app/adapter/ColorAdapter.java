/*
 * Shows a grid of solid text colors, led by one "default" entry, and reports each tap through
 * ColorSelectListener. The current choice is kept in static fields on VelleRenEditorActivity, not
 * in the adapter. Picking a color clears any gradient choice and refreshes
 * GradientTextColorFragment's gradient list, and GradientAdapter does the same in reverse, so only
 * one of the two lists shows a checkmark. Picking the default entry resets state through
 * MyApplication.resetVelleRenState instead.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.axion.textonphotoimage.R;
import com.velleren.activity.VelleRenEditorActivity;
import com.velleren.fragment.textcolor.GradientTextColorFragment;
import com.dorreto.Activity.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public Context context;
  public int[] colors;
  public ColorSelectListener listener;
  public List<Integer> colorValues;
  public static class ColorViewHolder extends RecyclerView.ViewHolder {
    public ImageView colorImage;
    public ImageView checkedImage;
    public ImageView defaultImage;
    public ColorViewHolder(View itemView) {
      super(itemView);
      this.colorImage = itemView.findViewById(R.id.ivColor);
      this.checkedImage = itemView.findViewById(R.id.ivChecked);
      this.defaultImage = itemView.findViewById(R.id.ivDefault);
    }
  }


  public ColorAdapter(Context context, ColorSelectListener listener) {
    this.context = context;
    // The palette is read from the allcolors resource once, here. Because colorValues gets one
    // extra entry at the front, adapter position p maps to colors[p - 1]; for example, position 1
    // is colors[0].
    this.colors = context.getResources().getIntArray(R.array.allcolors);
    this.listener = listener;
    colorValues = new ArrayList<>();
    colorValues.clear();
    // Position 0 holds the "default" entry, not a real color
    colorValues.add(0, 100000);
    // After this loop, colorValues.size() is colors.length + 1. That size is the item count.
    for (int color : colors) {
      colorValues.add(color);
    }
  }

  @Override
  public int getItemCount() {
    return colorValues.size();
  }

  @Override
  public int getItemViewType(int position) {
    // There is one view type, so every row, the default entry included, uses the row_text_color
    // layout.
    return 0;
  }

  @Override
  public long getItemId(int position) {
    // Every row reports the same id, -1, so item ids cannot tell rows apart.
    return -1;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context).inflate(R.layout.row_text_color, parent, false);
    return new ColorViewHolder(view);
  }

  @Override
  public void onBindViewHolder(
     RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
    if (holder instanceof ColorViewHolder) {
      ColorViewHolder colorViewHolder = (ColorViewHolder) holder;
      // The checkmark follows the static VelleRenEditorActivity.selectedColorIndex, so it stays
      // across adapter instances until another screen resets it.
      if (VelleRenEditorActivity.selectedColorIndex == position) {
        colorViewHolder.checkedImage.setVisibility(View.VISIBLE);
      } else {
        colorViewHolder.checkedImage.setVisibility(View.GONE);
      }
      // Row 0 shows only the default icon and never reads the 100000 placeholder value. Every
      // other row paints its swatch from colorValues.
      if (position == 0) {
        colorViewHolder.defaultImage.setVisibility(View.VISIBLE);
      } else {
        colorViewHolder.defaultImage.setVisibility(View.GONE);
        colorViewHolder.colorImage.setBackgroundColor(colorValues.get(position));
      }
      colorViewHolder.itemView.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              if (position == 0) {
                MyApplication.resetVelleRenState();
                // The default entry reports -1 as its color. Receivers have to tell it apart by
                // the "set_default" tag, not by the color value.
                listener.onColorSelected(-1, "set_default");
              } else {
                // A solid color replaces any pattern choice, so the pattern value is emptied
                // first.
                VelleRenEditorActivity.selectedPatternValue = "";
                if (VelleRenEditorActivity.selectedGradientIndex != -1) {
                  VelleRenEditorActivity.selectedGradientIndex = -1;
                  // The gradient adapter is reached through a static field that may still be null
                  // if that fragment has not built it. A null adapter just skips the refresh, and
                  // the cleared index still takes effect on its next bind.
                  GradientAdapter gradientAdapter = GradientTextColorFragment.gradientAdapter;
                  if (gradientAdapter != null) {
                    gradientAdapter.notifyDataSetChanged();
                  }
                }
                VelleRenEditorActivity.selectedColorIndex = position;
                listener.onColorSelected(colorValues.get(VelleRenEditorActivity.selectedColorIndex), "Color");
                // The whole list is rebound so that the old checkmark hides and the new one shows.
                notifyDataSetChanged();
              }
            }
          });
    }
  }

  /**
   * Receives either an ARGB color with the tag "Color", or -1 with the tag "set_default" for the
   * default entry.
   */
  public interface ColorSelectListener {
    public void onColorSelected(int color,String setDefaultState);
  }
}
