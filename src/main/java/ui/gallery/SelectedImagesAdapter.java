/*
 * Shows one slot per entry in the activity's tempImagePaths, where an empty string is an empty
 * slot. The slot at activity.maxSelected gets the selected border. Tapping a thumbnail makes its
 * slot current through SelectedPositionClickListener. Tapping the remove button clears the slot
 * through SelectedRemoveClickListener, which receives the matching MyApplication.selectedImages
 * entry.
 */
package ui.gallery;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Glide;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.axion.textonphotoimage.R;
import com.peltania.activity.ImageSelectionActivity;
import com.dorreto.Activity.MyApplication;
import com.dorreto.model.ImageData;

import com.bumptech.glide.RequestManager;

import app.util2.LogUtil;

public class SelectedImagesAdapter extends RecyclerView.Adapter{

    public MyApplication app;
    public RequestManager imageLoader;
    public ItemClickListener<Object> itemClickListener;
    public LayoutInflater inflater;
    public ImageSelectionActivity activity;

    public SelectedImagesAdapter(ImageSelectionActivity activity) {

        this.activity = activity;
        this.app = MyApplication.instance;

        inflater = LayoutInflater.from(activity);
        imageLoader = Glide.with(activity);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        SelectedViewHolder holder = (SelectedViewHolder) viewHolder;

        // Resets visibility on every bind, so an earlier state of this view does not carry over.
        holder.rootView.setVisibility(View.VISIBLE);

        ImageData data;

        // When selectedImages has fewer entries than there are slots, a blank ImageData is passed
        // to the remove listener instead.
        if (MyApplication.selectedImages.size() <= position) {
            data = new ImageData();
        }
        else {
            data = MyApplication.selectedImages.get(position);
        }

        LogUtil.logError("Postchk", "::" + activity.maxSelected + "==" + position);

        // The remove-button visibility set here is overridden a few lines below; only the border
        // depends on the current slot.
        if (activity.maxSelected == position) {
            holder.selectedBorder.setSelected(true);
            holder.removeButton.setVisibility(View.VISIBLE);
        }
        else {
            holder.selectedBorder.setSelected(false);
            holder.removeButton.setVisibility(View.GONE);
        }

        // The photo mask placeholder shows until the path's image arrives.
        imageLoader.load(activity.tempImagePaths.get(position)).apply(new RequestOptions().placeholder(R.drawable.photo_mask)).into(holder.thumbView);

        // A filled slot shows its remove button whether or not it is current, and an empty one
        // never does. For example, an empty current slot has the border but no button.
        if (activity.tempImagePaths.get(position).equals("")) {
            holder.removeButton.setVisibility(View.GONE);
        } else {
            holder.removeButton.setVisibility(View.VISIBLE);
        }

        // Listeners capture the position at bind time, and getItemViewType gives each position its
        // own type, so a holder is never rebound to another position.
        holder.thumbView.setOnClickListener(new SelectedPositionClickListener(this, position));
        holder.removeButton.setOnClickListener(new SelectedRemoveClickListener(this, position, data));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
         View view = inflater.inflate(R.layout.recycler_selected_item_view, parent, false);

        return new SelectedViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The slot count follows tempImagePaths, which keeps indexing by position in range for
        // that list.
        return  activity.tempImagePaths.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class SelectedViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public ImageView thumbView, removeButton, selectedBorder;

        public SelectedViewHolder(View itemView) {
            super(itemView);

            this.rootView = itemView;
            thumbView = itemView.findViewById(R.id.ivThumb);
            selectedBorder = itemView.findViewById(R.id.imageView);
            removeButton = itemView.findViewById(R.id.ivRemove);
            // Hidden until onBindViewHolder decides the visibility for the slot.
            removeButton.setVisibility(View.GONE);
        }
    }
}
