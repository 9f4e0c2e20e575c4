/*
 * Shows the current folder's images in a grid. When an image is tapped, its path goes into
 * PuzzleViewActivity.pickedImagePath and the picker activity finishes. The adapter keeps no list
 * of its own: the count and each bound item are looked up from the application by app.folderId at
 * call time. After folderId changes, a notifyDataSetChanged is enough to show the other folder.
 */
package app.collage.features.picker.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.axion.textonphotoimage.R;
import com.bumptech.glide.Glide;
import com.dorreto.Activity.MyApplication;
import com.dorreto.model.ImageData;
import com.minebex.activity.PuzzleViewActivity;
import com.minebex.features.picker.activity.ImagePickerActivity;

/**
 * Grid of the images in the folder named by app.folderId. A tapped image is handed to the collage,
 * which puts it in the selected piece, and the picker closes.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageHolder> {
    /**
     * The picker that hosts the grid. It is the Glide context, the inflater source and the
     * activity that finishes on a tap.
     */
    public final ImagePickerActivity activity;
    public final MyApplication app = MyApplication.instance;

    public static class ImageHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;

        public ImageHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.imageView1);
        }
    }

    public ImageAdapter(ImagePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.items_by_folder, parent, false);
        return new ImageHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        // The position indexes the same list whose size getItemCount reported. If folderId changes
        // without a notify, positions can run past the new folder's list.
        final ImageData data = app.getImagesForFolder(app.folderId).get(position);
        Glide.with(activity).load(data.imagePath).into(holder.imageView);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PuzzleViewActivity.pickedImagePath = data.imagePath;
                activity.finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return app.getImagesForFolder(app.folderId).size();
    }
}
