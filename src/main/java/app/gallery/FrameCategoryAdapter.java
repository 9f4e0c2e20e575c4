/*
 * Fills a RecyclerView with background-frame categories, where each item flagged native becomes an
 * ad banner row and every other item becomes a thumbnail row. Thumbnails load as bitmaps through
 * Glide, and once a bitmap arrives the row shows download progress, a download icon or an offline
 * label, based on the model. Tapping a row that is not offline starts a download, guarded by
 * network availability and the app-wide MyApplication.isBackgroundDownloading flag. Tapping an
 * offline row points AppUtils.lastSharedUri at the cached PNG and opens the editor, either
 * directly or through adListener's callbacks after an interstitial.
 */
package app.gallery;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.axion.textonphotoimage.R;
import com.velleren.activity.VelleRenEditorActivity;
import com.calvaLia.CustomBanner;
import com.dorreto.Activity.MyApplication;
import com.dorreto.model.FrameChildCategoryModel;
import com.dorreto.util.CircleProgressView;
import com.wang.avi.AVLoadingIndicatorView;

import ads.interstitial.AdController;
import ads.interstitial.AdManager;
import app.frame.listeners2.ImageDownloader;
import app.util.Utils;
import app.util2.AppUtils;
import app.util2.PrefsManager;
import app.util2.ThemeCacheHelper;

import java.io.File;
import java.util.ArrayList;

public class FrameCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Activity activity;
    /**
     * The list is held by reference, so getItemCount and every bind read it live; callers that
     * change it must notify the adapter themselves.
     */
    public ArrayList<FrameChildCategoryModel> categories;
    /**
     * View type for non-native items. It must differ from 0, which onCreateViewHolder and
     * onBindViewHolder reserve for the ad row.
     */
    public int horizontalViewType = 1;
    /**
     * Installed as MyApplication.adManager before the interstitial is shown. load and dismiss open
     * the editor; show does nothing.
     */
    public AdController adListener = new AdController() {
        @Override
        public void load() {
            openEditor();
        }

        @Override
        public void dismiss() {
            openEditor();
        }

        @Override
        public void show() {

        }

    };


    public FrameCategoryAdapter(Activity act, ArrayList<FrameChildCategoryModel> categories) {
        this.activity = act;
        this.categories = categories;
        PrefsManager.getInstance(act);


    }


    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Native items map to 0 and all others to horizontalViewType; with the default of 1, the
        // list [frame, native, frame] gives the types 1, 0, 1.
        return categories.get(position).isNative() ? 0 : this.horizontalViewType;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Only 0 builds the ad row; any other value, not just horizontalViewType, builds a
        // thumbnail row.
        if (i == 0) {
            View view = Utils.inflateView(viewGroup, R.layout.raw_native_ads, viewGroup, false);
            return new NativeViewHolder(view);
        } else {
            View view = Utils.inflateView(viewGroup, R.layout.raw_horizontal_category_list, viewGroup, false);
            return new HorizontalViewHolder(view);
        }

    }

    /**
     * Holds the CustomBanner inflated from raw_native_ads for an ad row.
     */
    public class NativeViewHolder extends RecyclerView.ViewHolder {

        public CustomBanner bannerView;

        public NativeViewHolder(View view) {
            super(view);
            bannerView = view.findViewById(R.id.customNative);
        }
    }

    /**
     * Holds one category row's thumbnail, download icon, circular progress, loading spinner and
     * offline label.
     */
    public class HorizontalViewHolder extends RecyclerView.ViewHolder {
        public ImageView frameImage;
        public ImageView downloadIcon;
        public CircleProgressView progressView;
        public AVLoadingIndicatorView loaderView;
        public TextView offlineLabel;

        public HorizontalViewHolder(View view) {
            super(view);

            frameImage = view.findViewById(R.id.ivHorizontalFrame);
            downloadIcon = view.findViewById(R.id.ivDownLoad);
            progressView = view.findViewById(R.id.downloadProgress);
            loaderView = view.findViewById(R.id.aviChildLoader);
            offlineLabel = view.findViewById(R.id.btnDownloadedUse);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        final FrameChildCategoryModel category = this.categories.get(position);
        // The ad row is matched by view type but the thumbnail row by instanceof, so a holder of
        // any other class binds nothing.
        if (viewHolder.getItemViewType() == 0) {
            NativeViewHolder holder = (NativeViewHolder) viewHolder;
            // The banner is set up on every bind, so a recycled ad row is configured again each
            // time it comes back into view.
            holder.bannerView.setup(activity, "remote_text_on_background_adapter_native_type", "remote_banner_id", "remote_native_id", "remote_fb_banner_id", "remote_fb_native_id");
        } else if (viewHolder instanceof HorizontalViewHolder) {
            final HorizontalViewHolder horizontalHolder = (HorizontalViewHolder) viewHolder;
            RequestBuilder<Bitmap> requestBuilder = Glide.with(activity).asBitmap().load(this.categories.get(position).getThumbnail_img());
            // The row changes only when the bitmap arrives. Until then the spinner keeps showing
            // and frameImage has no drawable, which the click handler treats as still loading.
            requestBuilder.into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition transition) {
                    horizontalHolder.frameImage.setImageBitmap(resource);
                    horizontalHolder.loaderView.setVisibility(View.GONE);
                    // A download in progress swaps the icon for the progress ring, set to the
                    // progress stored on the model.
                    if (category.isDownloading()) {
                        horizontalHolder.downloadIcon.setVisibility(View.GONE);
                        horizontalHolder.progressView.setVisibility(View.VISIBLE);
                        horizontalHolder.progressView.setProgress(category.getProgress());

                    }

                    // Offline categories show the label in place of the download icon; all others
                    // show the icon and hide the label.
                    if (category.isAvailableOffline()) {
                        horizontalHolder.downloadIcon.setVisibility(View.GONE);
                        horizontalHolder.offlineLabel.setVisibility(View.VISIBLE);

                    } else {
                        horizontalHolder.downloadIcon.setVisibility(View.VISIBLE);
                        horizontalHolder.offlineLabel.setVisibility(View.GONE);
                    }

                }


            });


            // The listener captures category, position and horizontalHolder from this bind; the
            // next bind of the holder replaces it.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // For a category that is not offline, the checks run in this order: no network
                    // gives a toast, a running download gives a toast, a loaded thumbnail starts
                    // the download, and anything else gives the still-loading toast.
                    if (!category.isAvailableOffline()) {
                        if (!AppUtils.isNetworkAvailable(activity)) {
                            Toast.makeText(activity, activity.getResources().getString(R.string.internet_not), Toast.LENGTH_SHORT).show();
                        } else if (MyApplication.isBackgroundDownloading) {
                            Toast.makeText(activity, activity.getResources().getString(R.string.downloading_msg), Toast.LENGTH_SHORT).show();
                        } else if (horizontalHolder.frameImage.getDrawable() != null) {
                            // Set before the download starts, so a tap on any row in the list gets
                            // the downloading message instead of starting a second download.
                            MyApplication.isBackgroundDownloading = true;
                            horizontalHolder.downloadIcon.setVisibility(View.GONE);
                            horizontalHolder.progressView.setVisibility(View.VISIBLE);
                            horizontalHolder.progressView.setProgress(0);
                            // The category is marked offline when the download completes
                            // (DownloadCompleteListener), so a tap meanwhile opens nothing.
                            new ImageDownloader(category, activity);
                        } else {
                            Toast.makeText(activity, activity.getResources().getString(R.string.image_loading_msg), Toast.LENGTH_SHORT).show();
                        }
                    } else if (horizontalHolder.frameImage.getDrawable() != null) {
                        // Builds <download dir>/<img_name>.png; for example, an img_name of "bg12"
                        // gives a file named bg12.png in ThemeCacheHelper's download directory.
                        AppUtils.lastSharedUri = Uri.fromFile(new File(ThemeCacheHelper.getDownloadDir() + File.separator + FrameCategoryAdapter.this.categories.get(position).getImg_name() + ".png"));
                        // Counted on every tap of an offline row, whether or not an ad follows.
                        ++MyApplication.pendingCount;
                        // The string "0" in remote config turns the interstitial off. Any other
                        // value lets AdManager.isAdEnabled() decide.
                        if (!MyApplication.instance.getConfigString("remote_textonbg_all_fragment_inter_ad_on_off").equals("0")) {
                            if (AdManager.isAdEnabled()) {

                                // The return leaves opening the editor to adListener; without it,
                                // the editor would also open directly below, in addition to the
                                // callbacks.
                                if (MyApplication.instance.forwardInterAd != null) {
                                    MyApplication.instance.forwardInterAd.setActivity(activity);
                                    MyApplication.adManager = adListener;
                                    MyApplication.instance.forwardInterAd.showInterstitial();
                                    return;
                                }
                            }
                        }
                        // Reached when the interstitial is switched off by config, disabled by
                        // AdManager, or not loaded.
                        openEditor();
                    } else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.image_loading_msg), Toast.LENGTH_SHORT).show();
                    }


                }
            });
        }

    }

    /** Opens the editor on the downloaded background, which LoadBackgroundTask reads from lastSharedUri. */
    public void openEditor() {
        // Sets the same TEXT_ON_PHOTO tag that MyCreationClickListener sets in its text-on-photo
        // branch, then launches the editor with is_create_art set to true.
        AppUtils.lastPath = "TEXT_ON_PHOTO";
        activity.startActivity(new Intent(activity, VelleRenEditorActivity.class).putExtra("is_create_art", true));
    }
}
