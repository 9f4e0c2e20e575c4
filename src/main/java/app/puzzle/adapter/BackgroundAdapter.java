/*
 * Supplies the background picker list for a puzzle screen: each constructor fills the items list
 * with one kind of entry (gallery drawables, gradient drawable resources, or solid colors), and
 * the holder draws each row and handles taps on it. A tap stores its position in the static
 * PuzzleViewActivity.selectedBackgroundPosition, applies the background to the activity's
 * puzzleView and rebinds every row. Binding draws the swatch according to the item's flags and
 * shows the check icon on the row whose position matches that static field, as long as the
 * application's lastMode is one of the three BackgroundMode values. Because the selected position
 * is static, every adapter instance highlights the same index.
 */
package app.puzzle.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.axion.textonphotoimage.R;
import com.peltania.view.RoundedImageView;
import com.google.android.material.card.MaterialCardView;
import com.minebex.activity.PuzzleViewActivity;
import com.dorreto.Activity.MyApplication;

import minebex.puzzle.listener.BlurBackgroundTask;
import app.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.BackgroundHolder> {

    /**
     * Built once by the chosen constructor; the indexes in this list are what
     * selectedBackgroundPosition refers to.
     */
    public List<BackgroundItem> items;

    /**
     * Must be the PuzzleViewActivity itself, because onClick casts it to that class; the interface
     * declares no methods of its own.
     */
    public OnBackgroundSelectListener listener;


    /**
     * One swatch whose flags decide how it is drawn and applied: when selectable is true, color is
     * a packed color value; otherwise a non-null drawable wins; otherwise color is read as a
     * resource ID.
     */
    public static class BackgroundItem {
        public int color;
        public boolean selectable;
        public boolean fromGallery;
        public Drawable drawable;

        /**
         * Leaves selectable false and drawable null, so the color argument is treated as a
         * drawable or color resource ID; the label is not stored.
         */
        public BackgroundItem(int color, String label) {
            this.color = color;
        }

        public BackgroundItem(int color, String label, boolean selectable, boolean fromGallery, Drawable drawable) {
            this.color = color;
            this.selectable = selectable;
            this.fromGallery = fromGallery;
            this.drawable = drawable;
        }
        public BackgroundItem(int color, String label, boolean selectable) {
            this.color = color;
            this.selectable = selectable;
        }

    }

    /**
     * Registers itself as the row's click listener, so a tap reaches onClick with the holder's
     * current adapter position.
     */
    public class BackgroundHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView checkIcon;
        public RoundedImageView imageView;
        public MaterialCardView cardView;

        public BackgroundHolder(View itemView) {
            super(itemView);
            checkIcon = itemView.findViewById(R.id.ivChecked);
            imageView = itemView.findViewById(R.id.imgView);
            cardView = itemView.findViewById(R.id.cardBorder);
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // The position is read at tap time rather than captured at bind time, so it stays
            // correct after rows are rebound.
            int position = getAdapterPosition();
            PuzzleViewActivity.selectedBackgroundPosition = position;
            BackgroundItem item = items.get(position);
            // Throws ClassCastException unless the listener given to the constructor is a
            // PuzzleViewActivity.
            PuzzleViewActivity activity = (PuzzleViewActivity) listener;
            // The branch order matches onBindViewHolder, so a row is applied the same way it is
            // drawn: mode 0 for color values, 2 for drawables, 1 for resource IDs.
            if (item.selectable) {
                activity.puzzleView.setBackgroundColor(item.color);
                activity.puzzleView.setBackgroundResourceMode(0);
            } else if (item.drawable != null) {
                activity.puzzleView.setBackgroundResourceMode(2);
                // The drawable case starts a BlurBackgroundTask for the item after the mode has
                // already been set to 2.
                new BlurBackgroundTask(activity, item).execute(new Void[0]);
            } else {
                activity.puzzleView.setBackgroundResource(item.color);
                activity.puzzleView.setBackgroundResourceMode(1);
            }
            // Rebinds every row so the check icon moves from the previously selected position to
            // the new one.
            BackgroundAdapter.this.notifyDataSetChanged();
        }
    }

    public BackgroundAdapter(Context context, OnBackgroundSelectListener listener, List<Drawable> fromGalleryImages) {
        this.items = new ArrayList<>();
        this.listener = listener;
        for (Drawable drawable : fromGalleryImages) {
            // The color value 1 is never read for these items, because selectable is false and the
            // non-null drawable picks the drawable branch in both bind and click.
            items.add(new BackgroundItem(1,"",false,true,drawable));
        }
        // onBindViewHolder reads app.lastMode, so each constructor has to set this field.
        app = MyApplication.instance;
    }
    public BackgroundAdapter(Context context, OnBackgroundSelectListener listener, boolean gradients) {
        this.items = new ArrayList<>();
        this.listener = listener;
        // These rows take the resource branch, where color holds a gradient drawable ID passed to
        // setBackgroundResource; the boolean parameter is not read, and the constructor signature
        // alone selects the gradient list.
        items.add(new BackgroundItem(R.drawable.gradient_1, "G1"));
        items.add(new BackgroundItem(R.drawable.gradient_2, "G2"));
        items.add(new BackgroundItem(R.drawable.gradient_3, "G3"));
        items.add(new BackgroundItem(R.drawable.gradient_4, "G4"));
        items.add(new BackgroundItem(R.drawable.gradient_5, "G5"));
        items.add(new BackgroundItem(R.drawable.gradient_11, "G11"));
        items.add(new BackgroundItem(R.drawable.gradient_10, "G10"));
        items.add(new BackgroundItem(R.drawable.gradient_6, "G6"));
        items.add(new BackgroundItem(R.drawable.gradient_7, "G7"));
        items.add(new BackgroundItem(R.drawable.gradient_13, "G13"));
        items.add(new BackgroundItem(R.drawable.gradient_14, "G14"));
        items.add(new BackgroundItem(R.drawable.gradient_16, "G16"));
        items.add(new BackgroundItem(R.drawable.gradient_17, "G17"));
        items.add(new BackgroundItem(R.drawable.gradient_18, "G18"));
        app = MyApplication.instance;
    }

    private static final int WHITE = Color.parseColor("#ffffff");


    public BackgroundAdapter(Context context, OnBackgroundSelectListener listener) {
        this.items = new ArrayList<>();
        this.listener = listener;
        // White is stored as a color value and black as a color resource ID, so black takes the
        // resource branch in bind and click.
        items.add(new BackgroundItem(WHITE, "White", true));
        items.add(new BackgroundItem(R.color.black, "Black"));
        ArrayList colors = new ArrayList();
        colors.add("#f44336");
        colors.add("#E91E63");
        colors.add("#EC407A");
        colors.add("#9C27B0");
        colors.add("#673AB7");
        colors.add("#3F51B5");
        colors.add("#2196F3");
        colors.add("#03A9F4");
        colors.add("#00BFA5");
        colors.add("#00BCD4");
        colors.add("#009688");
        colors.add("#4CAF50");
        colors.add("#8BC34A");
        colors.add("#CDDC39");
        colors.add("#FFEB3B");
        colors.add("#FFC107");
        colors.add("#FF9800");
        colors.add("#FF5722");
        colors.add("#795548");
        colors.add("#9E9E9E");
        colors.add("#607D8B");

        // These two trailing entries repeat the white and black items already added at positions 0
        // and 1, which is why the loop below stops two short.
        colors.add("#FFFFFF");
        colors.add("#000000");
        // the last two entries are skipped
        for (int i = 0; i < (colors.size() - 2); i++) {
            // Each parsed value becomes a selectable item, so the 21 remaining colors plus white
            // and black give 23 rows.
            items.add(new BackgroundItem(Color.parseColor((String) colors.get(i)), "", true));
        }
        app = MyApplication.instance;
    }


    @Override
    public BackgroundHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, which must contain the ivChecked, imgView and cardBorder
        // views the holder looks up.
        return new BackgroundHolder(Utils.inflateView(
                parent,
                R.layout.square_view_item,
                parent,
                false
        ));
    }

    @Override
    public void onBindViewHolder(BackgroundHolder holder, int position) {
        BackgroundItem item = items.get(position);

            // Solid and resource swatches get a corner radius of 150, while gallery images get 40.
            if (item.selectable) {
                holder.cardView.setRadius(150);
                holder.imageView.setBackgroundColor(item.color);
            } else if (item.drawable != null) {
                holder.cardView.setRadius(40);
                holder.imageView.setVisibility(View.VISIBLE);
                holder.imageView.setImageDrawable(item.drawable);
            } else {
                holder.cardView.setRadius(150);
                holder.imageView.setBackgroundResource(item.color);
            }
        // The three branches run the same check; when lastMode is none of them, the icon keeps
        // whatever visibility the recycled view last had.
        if(app.lastMode == BackgroundMode.COLOR){
            if (PuzzleViewActivity.selectedBackgroundPosition == position) {
                holder.checkIcon.setVisibility(View.VISIBLE);
            } else {
                holder.checkIcon.setVisibility(View.GONE);
            }
        }else if(app.lastMode == BackgroundMode.GRADIENT){
            if (PuzzleViewActivity.selectedBackgroundPosition == position) {
                holder.checkIcon.setVisibility(View.VISIBLE);
            } else {
                holder.checkIcon.setVisibility(View.GONE);
            }
        }else if(app.lastMode == BackgroundMode.BLUR){
            if (PuzzleViewActivity.selectedBackgroundPosition == position) {
                holder.checkIcon.setVisibility(View.VISIBLE);
            } else {
                holder.checkIcon.setVisibility(View.GONE);
            }
        }

    }



    @Override
    public int getItemCount() {
        return items.size();
    }



    /**
     * Application singleton captured at construction; only its lastMode is read here.
     */
    public MyApplication app;

    /**
     * Compared against app.lastMode in onBindViewHolder to decide whether the check icon is
     * updated.
     */
    public enum BackgroundMode {
        COLOR,
        GRADIENT,
        BLUR;

        BackgroundMode() {
        }
    }

    public interface OnBackgroundSelectListener {
    }
}
