/*
 * Shows a grid of image files given as paths and marks each row whose position is in the static
 * selection list kept by Activity_CutImage. Each bind attaches two click listeners: tapping the
 * preview either picks that one image or adds it to the selection, and tapping the select button
 * removes it again. Picking an image ends Activity_CutImage with RESULT_OK, either at once or
 * through the interstitial callback defined here after an ad.
 */
package app.drip;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.axion.textonphotoimage.R;
import com.belnorio.activity.Activity_CutImage;

import ads.interstitial.AdController;

import app.util.Utils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

@SuppressLint({"NewApi", "InflateParams"})
public class CutImageAdapter extends RecyclerView.Adapter {
    public Activity activity;
    // Overwritten with the path of whichever row was bound last, so it does not follow any
    // particular visible row.
    public String currentPath;
    // The constructor replaces this with the caller's list, and the item count and binding both
    // read that list.
    public ArrayList<String> paths = new ArrayList<>();

    public class CutImageHolder extends RecyclerView.ViewHolder {
        public ImageView preview;
        public ImageButton selectButton;

        public CutImageHolder(View view) {
            super(view);
            this.preview = view.findViewById(R.id.gallery_image_preview_item);
            this.selectButton = view.findViewById(R.id.imgbtn_select);
        }
    }

    // The activity must be an Activity_CutImage, or the cast fails.
    public static void finishWithResult(CutImageAdapter cutImageAdapter) {
        ((Activity_CutImage) cutImageAdapter.activity).setResult(Activity.RESULT_OK);
        ((Activity_CutImage) cutImageAdapter.activity).finish();
    }

    // Installed as the application's ad callback just before an interstitial is shown. Whichever
    // of load or dismiss is invoked finishes the activity, while show does nothing, so the screen
    // closes after the ad instead of under it.
    public AdController interstitialCallback = new AdController() {
        @Override
        public void load() {
            CutImageAdapter.finishWithResult(CutImageAdapter.this);
        }

        @Override
        public void dismiss() {
            CutImageAdapter.finishWithResult(CutImageAdapter.this);
        }

        @Override
        public void show() { }
    };

    // The id is the position itself, so an id stays tied to a slot in the grid, not to a
    // particular path.
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemCount() {
        return this.paths.size();
    }

    public CutImageAdapter(Activity activity, ArrayList<String> arrayList) {
        this.activity = activity;
        this.paths = arrayList;
        setHasStableIds(true);
    }

    // Every position reports its own view type, so a holder is only reused for the same index.
    // onCreateViewHolder ignores the type and inflates the same layout for all of them.
    @Override
    public int getItemViewType(int i) {
        return i;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new CutImageHolder(Utils.inflateView(viewGroup, R.layout.open_cut_image_adapter, viewGroup, false));
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final CutImageHolder cutImageHolder = (CutImageHolder) viewHolder;
        this.currentPath = this.paths.get(i);
        // Both branches set visibility because a reused holder keeps whatever state it was last
        // given.
        if (Activity_CutImage.selectedPositions.contains(Integer.valueOf(i))) {
            cutImageHolder.selectButton.setVisibility(View.VISIBLE);
        } else {
            cutImageHolder.selectButton.setVisibility(View.GONE);
        }
        // Disk and memory caching are both skipped, so every bind decodes the file from storage
        // again.
        Glide.with(this.activity).load(this.currentPath).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(cutImageHolder.preview);
        // New listeners are created on each bind and capture this position and holder.
        cutImageHolder.preview.setOnClickListener(new CutImagePreviewClickListener(this, i, cutImageHolder));
        cutImageHolder.selectButton.setOnClickListener(new CutImageSelectClickListener(this, cutImageHolder, i));
    }
}
