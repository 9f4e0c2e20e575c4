/*
 * Shows the app's saved images, given as file paths, in a RecyclerView with preview, delete and
 * share buttons on each row. Binding attaches one listener per button, each capturing the row
 * position. Preview taps go through ItemClickListener to openViewer, and delete taps go through
 * the confirmation dialog to removal from imagePaths. The path list, the selected and clicked
 * positions and shareUri are public state that those listeners read and write.
 */
package app.gallery;

import com.bumptech.glide.Glide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.axion.textonphotoimage.R;
import com.dorreto.Activity.CreationViewerActivity;
import com.dorreto.Activity.MyCreationActivity;
import com.dorreto.Fragment.MyCreationFragment;

import ads.interstitial.AdController;

import app.util.Utils;

import java.io.File;
import java.util.ArrayList;

@SuppressLint({"NewApi", "InflateParams"})
public class MyCreationAdapter extends RecyclerView.Adapter {

    public MyCreationFragment fragment;
    public Activity activity;
    public ArrayList<String> imagePaths;
    public int selectedPosition;
    public String source;

    public Uri shareUri;
    public int clickedPosition;
    // Registered as MyApplication.adManager before an interstitial is shown. Both load and dismiss
    // open the viewer at clickedPosition, so that field must be set before the ad starts.
    public AdController interstitialCallback = new AdController() {
        @Override
        public void load() {
            MyCreationAdapter.openViewer(MyCreationAdapter.this, MyCreationAdapter.this.clickedPosition);
        }

        @Override
        public void show() {
        }

        @Override
        public void dismiss() {
            MyCreationAdapter.openViewer(MyCreationAdapter.this, MyCreationAdapter.this.clickedPosition);
        }
    };

    public interface ActionCallback {
    }

    // An inner class, so each holder reaches its adapter's list, activity and fragment through the
    // adapter field.
    public class GalleryViewHolder extends RecyclerView.ViewHolder {
        // Owning adapter, used by the click listeners of this holder
        public final MyCreationAdapter adapter = MyCreationAdapter.this;
        public ImageView deleteButton;
        public ImageView previewImage;
        public ImageView shareButton;

        public GalleryViewHolder(View itemView) {
            super(itemView);
            this.previewImage = itemView.findViewById(R.id.gallery_image_preview_item);
            this.deleteButton = itemView.findViewById(R.id.ivDeleteImage);
            this.shareButton = itemView.findViewById(R.id.ivShareImage);
        }
    }

    public MyCreationAdapter(Activity activity, ArrayList<String> arrayList, ActionCallback actionCallback, boolean backPress, MyCreationFragment fragment, String source) {
        this.activity = activity;
        this.imagePaths = arrayList;
        this.source = source;
        this.fragment = fragment;
        // Because the ids equal positions, an id follows the slot, not the image: after a removal,
        // the image that moves into a slot takes that slot's id.
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView reuses a holder only for the same
        // position.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GalleryViewHolder(Utils.inflateView(parent, R.layout.open_gallery_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        final GalleryViewHolder holder = (GalleryViewHolder) viewHolder;
        final String filePath = this.imagePaths.get(position);
        // Glide loads the local file path directly into the preview.
        Glide.with(this.activity).load(filePath).into(holder.previewImage);
        holder.previewImage.setOnClickListener(new ItemClickListener(this, position));
        holder.deleteButton.setOnClickListener(new DeleteClickListener(this, filePath, position, holder));
        holder.shareButton.setOnClickListener(new ShareClickListener(this, position));
    }

    // Passes the whole path list, the chosen index and the source (under "isFromMain") to the
    // viewer, then finishes the current activity. The cast requires the adapter's activity to be a
    // MyCreationActivity.
    public static void openViewer(MyCreationAdapter adapter, int position) {
        Intent intent = new Intent(adapter.activity, CreationViewerActivity.class);
        intent.putExtra("arr_list", adapter.imagePaths);
        intent.putExtra("id", position);
        intent.putExtra("isFromMain", adapter.source);
        adapter.activity.startActivity(intent);
        ((MyCreationActivity) adapter.activity).finish();
    }

    public static void scanMediaFile(Context context, String filePath) {
        // Null MIME types let the scanner infer the type from the file, and the completion
        // callback does nothing.
        MediaScannerConnection.scanFile(context, new String[]{filePath}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.imagePaths.size();
    }

    // Removes one entry, rescans a folder path built from the Pictures directory, the app folder
    // string and the source, then refreshes all rows.
    public void deleteItem(int position) {
        this.imagePaths.remove(position);
        scanMediaFile(this.activity, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + this.activity.getResources().getString(R.string.app_folder) + File.separator + this.source);
        notifyDataSetChanged();
    }
}
