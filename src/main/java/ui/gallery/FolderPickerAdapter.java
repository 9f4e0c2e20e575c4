/*
 * Every count and bind reads the image list for app.folderId again, so the folder chosen in
 * FolderAdapter decides the content. Each thumbnail is loaded through Glide and is checked when
 * its path appears in the activity's tempImagePaths. Each image gets an ImageAddClickListener,
 * which writes the image into the activity's current slot.
 */
package ui.gallery;

import com.bumptech.glide.Glide;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.axion.textonphotoimage.R;
import com.peltania.activity.ImageSelectionActivity;
import com.dorreto.Activity.MyApplication;
import com.dorreto.model.ImageData;

import com.bumptech.glide.RequestManager;

/**
 * Grid of the images in the folder named by app.folderId. A tapped image is put into the activity's
 * current slot.
 */
public class FolderPickerAdapter extends RecyclerView.Adapter {
    public MyApplication app = MyApplication.instance;

    /**
     * Glide.with(activity) ties the image requests to the activity's lifecycle.
     */
    public RequestManager imageLoader;
    public ItemClickListener<Object> itemClickListener;
    public LayoutInflater inflater;

    public ImageSelectionActivity activity;

    public FolderPickerAdapter(ImageSelectionActivity activity, ImageButton deleteButton) {

        inflater = LayoutInflater.from(activity);
        imageLoader = Glide.with(activity);
        this.activity = activity;
    }


    @Override
    public int getItemCount() {
        // The count is read live from app.folderId, so after a folder change a notifyDataSetChanged is
        // needed to keep the count and the binds consistent.
        return app.getImagesForFolder(app.folderId).size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        FolderPickerViewHolder viewHolder = (FolderPickerViewHolder) holder;

        // pos must be below getItemCount for the same folder id, otherwise get throws.
        ImageData data = app.getImagesForFolder(app.folderId).get(pos);

        // Loading is asynchronous, so the view can have no drawable for a time;
        // ImageAddClickListener refuses taps in that state.
        imageLoader.load(data.imagePath).into(viewHolder.imageView);

        // The check uses membership anywhere in tempImagePaths, so an image placed in two slots
        // still shows a single check.
        if (!activity.tempImagePaths.contains(data.imagePath)) {
            viewHolder.checkView.setSelected(false);
        } else {
            viewHolder.checkView.setSelected(true);
        }
        viewHolder.imageView.setOnClickListener(new ImageAddClickListener(this, viewHolder, data));
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new FolderPickerViewHolder(inflater.inflate(R.layout.items_by_folder, viewGroup, false));
    }

    public class FolderPickerViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView imageView, checkView;

        public FolderPickerViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            imageView = itemView.findViewById(R.id.imageView1);
            checkView = itemView.findViewById(R.id.imageView);
        }
    }

}
