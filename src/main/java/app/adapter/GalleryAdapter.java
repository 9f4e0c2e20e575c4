/*
 * Shows a list of image paths, where any entry equal to IMPORT_FROM_GALLERY (ignoring case)
 * becomes an import tile and every other entry becomes a thumbnail. getItemViewType picks the row
 * kind, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills the row and
 * sets its click handler. Tapping the import tile opens ImageSelectionActivity for one image.
 * Tapping a thumbnail passes its path and the adapter's type to the host editor. The highlight
 * reads the static selectedBackgroundValue on VelleRenEditorActivity, which ThemeAdapter also
 * reads and writes.
 */
package app.adapter;

import com.bumptech.glide.Glide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.axion.textonphotoimage.R;
import com.peltania.activity.ImageSelectionActivity;
import com.google.android.material.card.MaterialCardView;
import com.velleren.activity.VelleRenEditorActivity;
import com.dorreto.Activity.MyApplication;

import app.gesture.api.EditorCallback;

import app.util2.AppUtils;
import app.util.Utils;

import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This must be an Activity, because the import tile casts it to start the picker for a result.
     */
    public Context context;
    public List<String> items;
    public final EditorCallback host;
    /**
     * Decides which request code the import tile uses, and is passed unchanged to the host when a
     * thumbnail is tapped.
     */
    public String type;

    /**
     * Stores the caller's list itself rather than a copy, so later edits to it show up after the
     * caller notifies the adapter.
     */
    public GalleryAdapter(Context context, List<String> items, EditorCallback host,String type) {
        this.context = context;
        this.items = items;
        this.host = host;
        this.type = type;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Any casing of the marker matches, so "import_from_gallery" is also an import tile (type
        // 1). Every real path is type 2.
        if (items.get(position).equalsIgnoreCase("IMPORT_FROM_GALLERY")){
            return 1;
        }else{
            return 2;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 gets the import layout and any other type gets the thumbnail layout, matching
        // getItemViewType.
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.row_import_from_gallery, parent, false);
            return new ImportHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.row_gallery_image, parent, false);
            return new ImageHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        if (getItemViewType(position) == 1) {

            if (holder instanceof ImportHolder) {
                ((ImportHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only "bg" and "STICKERS_FROM_LOCAL" do anything; for any other type the
                        // tap is ignored.
                        if (type.equalsIgnoreCase("bg")) {
                            // Application state is reset before the picker opens, and one image is
                            // requested with request code 100.
                            MyApplication.instance.reset();
                            Intent intent = new Intent(context, ImageSelectionActivity.class);
                            AppUtils.lastPath = "TEXT_ON_PHOTO";
                            intent.putExtra("NoOfImages", 1);
                            intent.putExtra("isFrom", "frameEditor");
                            ((Activity) context).startActivityForResult(intent, 100);
                        }else if (type.equalsIgnoreCase("STICKERS_FROM_LOCAL")) {

                            // Same launch as the "bg" branch, but request code 1001 lets the
                            // result callback tell a local sticker pick from a background pick.
                            MyApplication.instance.reset();
                            Intent intent = new Intent(context, ImageSelectionActivity.class);
                            AppUtils.lastPath = "TEXT_ON_PHOTO";
                            intent.putExtra("NoOfImages", 1);
                            intent.putExtra("isFrom", "frameEditor");
                            ((Activity) context).startActivityForResult(intent, 1001);
                        }
                    }
                });
            }

        } else {

            if (holder instanceof ImageHolder) {

                ImageHolder imageHolder = (ImageHolder) holder;

                // Loads the path stored at this position directly into the thumbnail.
                Glide.with(context).load(items.get(position)).into(imageHolder.thumb);

                // The key is the path with the position appended, for example "a.png" at position
                // 4 gives "a.png4". The same path at another position therefore stays
                // unhighlighted.
                if (VelleRenEditorActivity.selectedBackgroundValue.equals(items.get(position) + position)) {
                    Utils.setCardStrokeColor(context, R.color.gradientColor1, imageHolder.card);
                    imageHolder.card.setStrokeWidth((int) context.getResources().getDimension(R.dimen._3sdp));
                } else {
                    // Both the colour and the width are reset, because a recycled holder may still
                    // carry the highlight from an earlier row.
                    Utils.setCardStrokeColor(context, R.color.transparant, imageHolder.card);
                    imageHolder.card.setStrokeWidth(0);
                }

                ((ImageHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The highlight is cleared before the host is notified, so after a tap no
                        // row in this list is marked as selected. The cast requires the host to be
                        // a VelleRenEditorActivity.
                        VelleRenEditorActivity.selectedBackgroundValue = "";
                        ((VelleRenEditorActivity) host).onStickerSourceSelected(items.get(position), type);
                    }
                });
            }

        }

    }


    /**
     * The import tile binds no child views; its whole itemView is the click target.
     */
    public static class ImportHolder extends RecyclerView.ViewHolder {

        public ImportHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Looks up the thumbnail and card views once per holder, so binding does not search the layout
     * again.
     */
    public static class ImageHolder extends RecyclerView.ViewHolder {

        public ImageView thumb;
        public MaterialCardView card;

        public ImageHolder(View itemView) {
            super(itemView);

            thumb = itemView.findViewById(R.id.ivBgImageThumb);
            card = itemView.findViewById(R.id.cardImage);
        }
    }
}
