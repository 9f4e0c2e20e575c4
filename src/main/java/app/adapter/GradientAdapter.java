/*
 * Shows text gradient swatches built from three parallel lists of color strings (start, middle,
 * end), indexed by position, with endColors setting the item count. A row whose end color is
 * "Default" shows the default icon and resets state. Every other row draws a top-to-bottom
 * GradientDrawable. The choice is kept in VelleRenEditorActivity.selectedGradientIndex. Picking a
 * gradient clears selectedColorIndex and refreshes TextColorFragment.textColorAdapter, so the
 * solid color list drops its checkmark. Results go out by casting listener to
 * VelleRenEditorActivity, so the listener passed in must be that activity.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.axion.textonphotoimage.R;
import com.google.android.material.card.MaterialCardView;
import com.velleren.activity.VelleRenEditorActivity;
import com.velleren.fragment.textcolor.TextColorFragment;
import com.dorreto.Activity.MyApplication;

import java.util.List;

public class GradientAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public final Context context;
  public final List<String> startColors;
  public final List<String> middleColors;
  public final List<String> endColors;

  public GradientSelectListener listener;

  public GradientAdapter(Context context, List<String> startColors, List<String> middleColors, List<String> endColors, GradientSelectListener listener) {
    this.context = context;
    this.startColors = startColors;
    this.middleColors = middleColors;
    this.endColors = endColors;
    this.listener = listener;
  }

  @Override
  public int getItemCount() {
    // startColors and middleColors must have at least as many entries as endColors. Otherwise,
    // get(position) throws during binding or on a tap.
    return endColors.size();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context).inflate(R.layout.row_text_color, parent, false);
    return new GradientViewHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
    if (holder instanceof GradientViewHolder) {
      GradientViewHolder gradientViewHolder = (GradientViewHolder) holder;

      if (VelleRenEditorActivity.selectedGradientIndex == position) {
        gradientViewHolder.checkedImage.setVisibility(View.VISIBLE);
      } else {
        gradientViewHolder.checkedImage.setVisibility(View.GONE);
      }
      // The "Default" marker is matched without regard to case, and only in endColors.
      if (endColors.get(position).equalsIgnoreCase("Default")) {
        gradientViewHolder.defaultImage.setVisibility(View.VISIBLE);
        gradientViewHolder.colorImage.setVisibility(View.GONE);
      } else {
        gradientViewHolder.defaultImage.setVisibility(View.GONE);
        gradientViewHolder.colorImage.setVisibility(View.VISIBLE);
        GradientDrawable gradient;

        // An empty middle color means a two-color gradient
        if (!middleColors.get(position).equals("")) {
          int[] colors = {
            Color.parseColor(startColors.get(position)),
            Color.parseColor(middleColors.get(position)),
            Color.parseColor(endColors.get(position))
          };

          gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        } else {
          int[] colors = {
            Color.parseColor(startColors.get(position)),
            Color.parseColor(endColors.get(position))
          };
          // With an empty middle color, the same start and end give a two-stop gradient, such as
          // "#FF0000" to "#0000FF".
          gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        }
        gradientViewHolder.colorImage.setBackground(gradient);
      }
      gradientViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The default row clears state and sends empty strings tagged "set_default". Neither
          // selection index is changed here, and the list is not rebound.
          if (endColors.get(position).equalsIgnoreCase("Default")) {
            MyApplication.resetVelleRenState();
            ((VelleRenEditorActivity) listener).applyGradientColor("","","","set_default");
          }else {
            // A gradient replaces any pattern choice, so the pattern value is emptied first.
            VelleRenEditorActivity.selectedPatternValue = "";
            if (VelleRenEditorActivity.selectedColorIndex != -1) {
              VelleRenEditorActivity.selectedColorIndex = -1;
              // The solid color adapter is reached through a static field that may be null. A null
              // adapter just skips the refresh, and the cleared index still takes effect on its
              // next bind.
              ColorAdapter textColorAdapter = TextColorFragment.textColorAdapter;
              if (textColorAdapter != null) {
                textColorAdapter.notifyDataSetChanged();
              }
            }
            // This is set before the call below, which reads the start color through it. For that
            // reason, all three colors come from the same position.
            VelleRenEditorActivity.selectedGradientIndex = position;
            ((VelleRenEditorActivity) listener).applyGradientColor(startColors.get(VelleRenEditorActivity.selectedGradientIndex),middleColors.get(position),endColors.get(position),"textGradientColor");
            // The whole list is rebound so that the checkmark moves to the tapped row.
            GradientAdapter.this.notifyDataSetChanged();
          }
        }
      });
    }
  }

  public class GradientViewHolder extends RecyclerView.ViewHolder {
    public final ImageView colorImage;
    public final ImageView defaultImage;
    public ImageView checkedImage;

    public GradientViewHolder(View itemView) {
      super(itemView);
      this.colorImage = itemView.findViewById(R.id.ivColor);
      this.defaultImage = itemView.findViewById(R.id.ivDefault);
      MaterialCardView cardBorder = itemView.findViewById(R.id.cardBorder);
      this.checkedImage = itemView.findViewById(R.id.ivChecked);
    }
  }

  /**
   * Declares no methods. Results are delivered through the cast to VelleRenEditorActivity in the
   * click handler.
   */
  public interface GradientSelectListener {

  }
}
