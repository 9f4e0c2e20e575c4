/*
 * Shows theme thumbnails for the editor's background, frame or sticker panels, mixed with special
 * rows chosen by each ThemeByCategoryModel's thumbnail string: a download tile, a set-to-default
 * tile, a more-items tile and a no-internet tile. getItemViewType maps the string to a type,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it and sets its
 * click handler. Tapping a thumbnail passes the path and type to the host VelleRenEditorActivity,
 * stores the path plus the position in a static selection field, and calls refreshFragments so
 * every loaded list redraws its highlight. Download and config-retry state lives in static flags
 * on MyApplication, which are read and written across adapters.
 */
package app.adapter;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.axion.textonphotoimage.R;
import com.google.android.material.card.MaterialCardView;
import com.velleren.activity.VelleRenEditorActivity;
import com.velleren.fragment.bg.BackgroundCategoryFragment;
import com.velleren.fragment.bg.BackgroundImageFragment;
import com.velleren.fragment.frames.FrameCategoryFragment;
import com.velleren.fragment.frames.FrameFragment;
import com.velleren.fragment.stickers.StickerCategoryFragment;
import com.velleren.fragment.stickers.StickerFragment;
import com.velleren.stickerview.StickerView;
import com.dorreto.Activity.MyApplication;
import com.dorreto.model.ThemeByCategoryModel;

import app.theme.download.ThemeDownloader;
import app.util.Utils;
import app.util2.AppUtils;
import app.util2.LogUtil;

import app.gesture.api.EditorCallback;

import java.util.List;

public class ThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Every click path casts this to VelleRenEditorActivity, so any other EditorCallback fails
     * when a row is tapped.
     */
    public EditorCallback host;
    /**
     * Highlight, click and reset branches compare this with exact equals, while padding and the
     * default tile use equalsIgnoreCase. Pass it in lowercase ("bg", "frame", "stickers") so that
     * every branch matches.
     */
    public String type;
    /**
     * Called without a null check when the retry button succeeds, so it must be set whenever a
     * no-internet row can appear.
     */
    public final RetryListener retryListener;

    public interface RetryListener {
        void onRetry();
    }

    /**
     * Used for inflation, Glide, resources and toasts.
     */
    public final Context context;
    /**
     * Held by reference; item identity drives getItemId.
     */
    public final List<ThemeByCategoryModel> items;

    /**
     * Stable IDs are turned on here, before the adapter is attached, because RecyclerView does not
     * allow the setting to change once observers are registered.
     */
    public ThemeAdapter(Context context, List<ThemeByCategoryModel> items, EditorCallback host, String type, RetryListener retryListener) {
        this.context = context;
        this.items = items;
        this.host = host;
        this.type = type;
        this.retryListener = retryListener;
        // Stable IDs follow the item object, so an item keeps its ID when the list is reordered.
        this.setHasStableIds(true);  // Enable stable IDs
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The ID comes from the model object's identity, not its contents, so replacing an item
        // with an equal but new object gives that row a new ID.
        return System.identityHashCode(items.get(position)); // Ensure unique ID for each item
    }

    @Override
    public int getItemViewType(int position) {

        // The checks run in this order, and the first two use contains. For example,
        // ".../DownloadImages/set_default.png" is type 2, not type 3. MORE_ITEMS and no_internet
        // must match the whole string, ignoring case. Anything else, such as a normal image URL,
        // is a thumbnail (type 1).
        if (items.get(position).getThumnail_Big().contains("DownloadImages")) {
            return 2; // Download
        } else if (items.get(position).getThumnail_Big().contains("set_default")) {
            return 3; //SET DEFAULT
        } else if (items.get(position).getThumnail_Big().equalsIgnoreCase("MORE_ITEMS")) {
            return 4; //ADD MORE ITEMS
        } else if (items.get(position).getThumnail_Big().equalsIgnoreCase("no_internet")) {
            return 5; // No Internet
        } else {
            return 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Each type from getItemViewType gets its own layout and holder. Type 1 and any unknown
        // type fall through to the thumbnail layout.
        if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.row_download_items, parent, false);
            return new DownloadHolder(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(context).inflate(R.layout.row_set_default_sticker, parent, false);
            return new DefaultHolder(view);
        } else if (viewType == 4) {
            View view = LayoutInflater.from(context).inflate(R.layout.row_more_item, parent, false);
            return new MoreItemsHolder(view);
        } else if (viewType == 5) {
            View view = LayoutInflater.from(context).inflate(R.layout.row_no_internet, parent, false);
            return new NoInternetHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.row_bg_image_name_art, parent, false);
            return new ThumbHolder(view);
        }
    }

    /**
     * Inner class, so each holder keeps a reference to its adapter. The thumbnail, card and
     * padding container are cached for binding.
     */
    public class ThumbHolder extends RecyclerView.ViewHolder {
        public final ImageView thumb;
        public MaterialCardView card;
        public LinearLayout thumbLayout;

        public ThumbHolder(View itemView) {
            super(itemView);

            thumb = itemView.findViewById(R.id.ivBgImageThumb);
            card = itemView.findViewById(R.id.cardImage);
            thumbLayout = itemView.findViewById(R.id.linThumb);
        }
    }


    /**
     * Holds the "Get More" count text and the progress bar, percent and layout that replace it
     * while a download runs.
     */
    public static class DownloadHolder extends RecyclerView.ViewHolder {

        public TextView moreCount, progressPercent;
        public ProgressBar downloadProgress;
        public RelativeLayout downloadLayout;

        public DownloadHolder(View itemView) {
            super(itemView);

            downloadLayout = itemView.findViewById(R.id.relDownloadProgress);
            downloadProgress = itemView.findViewById(R.id.downloadProgressBar);
            progressPercent = itemView.findViewById(R.id.tvProgressPercent);
            moreCount = itemView.findViewById(R.id.tvMoreStickerCount);
        }
    }

    /**
     * Holds only the icon of the set-to-default tile.
     */
    public class DefaultHolder extends RecyclerView.ViewHolder {

        public ImageView setDefaultImage;

        public DefaultHolder(View itemView) {
            super(itemView);
            setDefaultImage = itemView.findViewById(R.id.ivSetToDefault);
        }
    }

    public static class MoreItemsHolder extends RecyclerView.ViewHolder {
        /**
         * The inner layout is the real click target, and the row forwards its own taps to it.
         */
        public RelativeLayout moreItemsLayout;

        public MoreItemsHolder(View itemView) {
            super(itemView);
            moreItemsLayout = itemView.findViewById(R.id.relMoreItems);
        }
    }

    /**
     * Holds the two layouts that swap between the no-internet message and please-wait, plus the
     * retry button.
     */
    public static class NoInternetHolder extends RecyclerView.ViewHolder {

        public final AppCompatButton retryButton;
        public RelativeLayout pleaseWaitLayout;
        public RelativeLayout noInternetLayout;

        public NoInternetHolder(View itemView) {
            super(itemView);
            retryButton = itemView.findViewById(R.id.btnRetry);
            pleaseWaitLayout = itemView.findViewById(R.id.relPleaseWait);
            noInternetLayout = itemView.findViewById(R.id.relNoInternet);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // The type is recomputed from the data, not taken from the holder, and the instanceof
        // checks below guard against a holder of the wrong kind.
        int viewType = getItemViewType(position);
        if (viewType == 1) {

            if (holder instanceof ThumbHolder) {

                final ThumbHolder thumbHolder = (ThumbHolder) holder;

                // Caches both the source and the transformed image on disk. A white drawable fills
                // the view while loading and on failure, so a recycled image never shows through.
                Glide.with(context).load(items.get(position).getThumnail_Big())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(new ColorDrawable(context.getResources().getColor(R.color.white)))
                        .error(new ColorDrawable(context.getResources().getColor(R.color.white)))
                        .into(thumbHolder.thumb);

                // Reset on every bind, because holders are reused across rows.
                thumbHolder.thumbLayout.setBackgroundColor(context.getResources().getColor(R.color.list_bg_color));

                if (type.equalsIgnoreCase("frame") || type.equalsIgnoreCase("stickers")) {
                    // Raw pixel padding of 12 on every side insets frame and sticker art. Other
                    // types are reset to 0 so a recycled holder does not keep the inset.
                    thumbHolder.thumbLayout.setPadding(12, 12, 12, 12);
                } else {
                    thumbHolder.thumbLayout.setPadding(0, 0, 0, 0);
                }

                // Only backgrounds and frames get a selection stroke. Sticker rows keep whatever
                // stroke the card layout defines.
                if (type.equals("bg")) {

                    // The key is the path with the position appended, for example "bg.jpg" at
                    // position 2 gives "bg.jpg2". It must be built the same way as in the click
                    // handler below for the highlight to follow the tap.
                    if (VelleRenEditorActivity.selectedBackgroundValue.equals(items.get(position).getThumnail_Big() + position)) {

                        Utils.setCardStrokeColor(context, R.color.gradientColor1, thumbHolder.card);
                        thumbHolder.card.setStrokeWidth((int) context.getResources().getDimension(R.dimen._2sdp));


                        Log.i("TagTOP", "BACKGROUND Position : ");
                    } else {
                        // Clears both the colour and the width so a recycled holder loses an old
                        // highlight.
                        Utils.setCardStrokeColor(context, R.color.transparant, thumbHolder.card);
                        thumbHolder.card.setStrokeWidth(0);
                        Log.i("TagTOP", "BACKGROUND Position 0 : ");
                    }

                } else if (type.equals("frame")) {

                    // Frames use their own static key, so a background selection and a frame
                    // selection are tracked separately.
                    if (VelleRenEditorActivity.selectedFrameValue.equals(items.get(position).getThumnail_Big() + position)) {

                        Utils.setCardStrokeColor(context, R.color.gradientColor1, thumbHolder.card);
                        thumbHolder.card.setStrokeWidth((int) context.getResources().getDimension(R.dimen._2sdp));

                    } else {

                        Utils.setCardStrokeColor(context, R.color.transparant, thumbHolder.card);
                        thumbHolder.card.setStrokeWidth(0);

                    }

                }

                thumbHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The host is notified first. Then the key is stored as path plus
                        // position, matching the comparison above, and finally the lists are
                        // refreshed so old and new highlights redraw.
                        if (items.get(position).getThumnail_Big() != null) {

                            ((VelleRenEditorActivity) host).onStickerSourceSelected(items.get(position).getThumnail_Big(), type);

                            if (type.equals("bg")) {

                                VelleRenEditorActivity.selectedBackgroundValue = items.get(position).getThumnail_Big() + position;
                                Log.i("checkEmptyBitmap", VelleRenEditorActivity.selectedBackgroundValue);

                            } else if (type.equals("frame")) {
                                VelleRenEditorActivity.selectedFrameValue = items.get(position).getThumnail_Big() + position;
                            }

                            // Rebinds every loaded list in the current category fragment.
                            // Notifying only this adapter would leave a highlight in another
                            // category's list.
                            refreshFragments();
                        }
                    }
                });

            }

        } else if (viewType == 3) {
            if (holder instanceof DefaultHolder) {

                final DefaultHolder defaultHolder = (DefaultHolder) holder;
                if (type.equalsIgnoreCase("frame")) {

                }
                // The same remove icon is shown for every type.
                defaultHolder.setDefaultImage.setImageResource(R.drawable.ic_remove);

                defaultHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        VelleRenEditorActivity activity = (VelleRenEditorActivity) host;
                        // When the default background is in use, the black bitmap and black colour
                        // are applied and the view is redrawn.
                        if (type.equalsIgnoreCase("bg")) {
                            LogUtil.log("setDefault", "Background BALCK");
                            // With useDefaultBackground off, the background stays as it is, but
                            // the selection key below is still cleared.
                            if (activity.useDefaultBackground) {
                                LogUtil.log("setDefault", "Background BALCK");
                                activity.originalBitmap = BitmapFactory.decodeResource(activity.getResources(),
                                        R.drawable.main_black_bg);
                                activity.applyBackgroundBitmap();
                                Utils.setVelleRenImage(activity, R.drawable.bg_black, activity.backgroundImage);
                                activity.backgroundImage.setBackgroundColor(Color.parseColor("#000000"));
                                activity.backgroundImage.invalidate();
                            }
                        } else if (type.equalsIgnoreCase("frame")) {
                            LogUtil.log("setDefault", "FRAME");
                            // Removing the frame drawable leaves the frame view empty.
                            activity.frameBackground.setImageDrawable(null);
                        } else if (type.equalsIgnoreCase("stickers")) {
                            LogUtil.log("setDefault", "STICKERS");
                            try {
                                // Remove every sticker layout from the container
                                for (int childCount = activity.stickerRootLayout.getChildCount(); childCount >= 0; childCount--) {
                                    View childAt = activity.stickerRootLayout.getChildAt(childCount);
                                    if (childAt instanceof ConstraintLayout) {
                                        // Each sticker layout is detached, its StickerView is
                                        // emptied, and the host drops its record by the view's
                                        // tag. Any exception, such as a missing tag, stops the
                                        // loop and is only printed.
                                        activity.stickerRootLayout.removeView(childAt);
                                        ((StickerView) childAt.findViewById(R.id.stickerViewLayout)).removeAllStickers();
                                        activity.removeItemByTag(childAt.getTag().toString());
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Stickers keep no selection key, so they return here without a refresh.
                        // Backgrounds and frames clear their key and then redraw so no row stays
                        // highlighted.
                        if (type.equals("bg")) {
                            VelleRenEditorActivity.selectedBackgroundValue = "";
                        } else if (type.equals("frame")) {
                            VelleRenEditorActivity.selectedFrameValue = "";
                        } else {
                            return;
                        }

                        refreshFragments();

                    }
                });
            }

        } else if (viewType == 4) {

            // Cast without an instanceof check, so type 4 must always come with a MoreItemsHolder.
            final MoreItemsHolder moreItemsHolder = (MoreItemsHolder) holder;

            moreItemsHolder.moreItemsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                }
            });

            // Forwards row taps to the inner layout, so the whole row behaves like the layout's
            // own handler.
            moreItemsHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    moreItemsHolder.moreItemsLayout.performClick();
                }
            });

        } else if (viewType == 5) {

            // Handle the NoInternetHolder here
            if (holder instanceof NoInternetHolder) {
                NoInternetHolder noInternetHolder = (NoInternetHolder) holder;

                // The shared fetching flag decides which layout shows. While a config fetch runs,
                // each no-internet row shows please-wait instead of the retry message.
                if (MyApplication.isConfigFetching) {
                    noInternetHolder.noInternetLayout.setVisibility(View.GONE);
                    noInternetHolder.pleaseWaitLayout.setVisibility(View.VISIBLE);
                } else {
                    noInternetHolder.noInternetLayout.setVisibility(View.VISIBLE);
                    noInternetHolder.pleaseWaitLayout.setVisibility(View.GONE);
                }

                noInternetHolder.retryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // With no network, only a toast is shown and the flag and layouts stay as
                        // they are.
                        if (AppUtils.isNetworkAvailable(context)) {

                            // Set before calling onRetry, so any no-internet row rebound during
                            // the retry shows please-wait.
                            MyApplication.isConfigFetching = true;
                            // Handle the retry button click
                            noInternetHolder.noInternetLayout.setVisibility(View.GONE);
                            noInternetHolder.pleaseWaitLayout.setVisibility(View.VISIBLE);
                            // Notify the listener
                            retryListener.onRetry();

                            // Pushes the new state into the lists of whichever category fragment
                            // is current. Backgrounds delegate to the fragment, while stickers and
                            // frames rebind only the last row of each loaded list, for example
                            // position 9 when themes has 10 items.
                            if (MyApplication.velleRenEditorActivity.getCurrentFragment() instanceof BackgroundCategoryFragment) {
                                ((BackgroundCategoryFragment) MyApplication.velleRenEditorActivity.getCurrentFragment()).notifyImageFragments();
                            } else if (MyApplication.velleRenEditorActivity.getCurrentFragment() instanceof StickerCategoryFragment) {

                                StickerCategoryFragment stickerCategoryFragment = (StickerCategoryFragment) MyApplication.velleRenEditorActivity.getCurrentFragment();
                                for (int i = 0; i < stickerCategoryFragment.categories.size(); ++i) {
                                    // Assumes every page in the sticker category is a
                                    // StickerFragment. Pages whose adapter is not yet created are
                                    // skipped.
                                    final StickerFragment fragment = (StickerFragment) stickerCategoryFragment.getFragmentAt(i);
                                    if (fragment.adapter != null) {
                                        int selectedPosition = fragment.themes.size() - 1;
                                        fragment.adapter.notifyItemChanged(selectedPosition);
                                    }
                                }

                            } else if (MyApplication.velleRenEditorActivity.getCurrentFragment() instanceof FrameCategoryFragment) {

                                FrameCategoryFragment frameCategoryFragment = (FrameCategoryFragment) MyApplication.velleRenEditorActivity.getCurrentFragment();
                                for (int i = 0; i < frameCategoryFragment.categories.size(); ++i) {
                                    // Same as the sticker case, for frame pages.
                                    final FrameFragment fragment = (FrameFragment) frameCategoryFragment.getFragmentAt(i);
                                    if (fragment.adapter != null) {
                                        int selectedPosition = fragment.themes.size() - 1;
                                        fragment.adapter.notifyItemChanged(selectedPosition);
                                    }
                                }

                            }

                        } else {
                            AppUtils.showNoInternetToast(context);
                        }

                    }
                });
            }

        } else {

            // Reached for type 2 and any type not handled above, and the holder is cast without a
            // check.
            final DownloadHolder downloadHolder = (DownloadHolder) holder;

            final ThemeByCategoryModel model = items.get(position);
            // The model's running flag decides whether the row shows progress or the "Get More"
            // count. Rebinding mid-download therefore keeps showing the progress layout.
            if (model.isDownloadRunning()) {

                downloadHolder.downloadLayout.setVisibility(View.VISIBLE);
                downloadHolder.moreCount.setVisibility(View.GONE);

            } else {

                // When no download is running, the progress layout hides and the count shows.
                downloadHolder.downloadLayout.setVisibility(View.GONE);
                downloadHolder.moreCount.setVisibility(View.VISIBLE);
                // For example, getNoOfImages of 20 gives "Get More 20 ".
                downloadHolder.moreCount.setText("Get More " + items.get(position).getNoOfImages() + " ");

            }

            downloadHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Network is checked first, then the shared lock. Only when both pass does the
                    // download start, with progress reset to 0 and "0 %".
                    if (AppUtils.isNetworkAvailable(context)) {
                        // isVelleRenDownloading is used as a global lock so that only one theme download
                        // starts at a time. This adapter sets it, but never clears it.
                        if (!MyApplication.isVelleRenDownloading) {
                            MyApplication.isVelleRenDownloading = true;
                            // The download is started before the row switches to its progress
                            // layout.
                            ThemeDownloader.downloadVelleRenTheme(model);
                            downloadHolder.moreCount.setVisibility(View.GONE);
                            downloadHolder.downloadLayout.setVisibility(View.VISIBLE);
                            downloadHolder.downloadProgress.setProgress(0);
                            downloadHolder.progressPercent.setText("0 %");
                        } else {
                            // Another theme download already holds the lock.
                            AppUtils.showToast(context, context.getResources().getString(R.string.please_wait_until_other_download_complete));
                        }
                    } else {
                        // No network, so the download is not started and the lock is not touched.
                        AppUtils.showToast(context, context.getResources().getString(R.string.internet_not_avail));
                    }
                }
            });

        }

    }

    /**
     * Redraws every loaded background or frame list in the current category fragment so that the
     * selection highlight follows the new key. Stickers have no branch here. This needs
     * MyApplication.velleRenEditorActivity to be set.
     */
    public void refreshFragments() {

        // Fragment types other than background and frame categories, such as stickers, fall
        // through and nothing is redrawn.
        if (MyApplication.velleRenEditorActivity.getCurrentFragment() instanceof BackgroundCategoryFragment) {

            BackgroundCategoryFragment backgroundCategoryFragment = (BackgroundCategoryFragment) MyApplication.velleRenEditorActivity.getCurrentFragment();
            // Pages are checked with instanceof because a background category page may not be a
            // BackgroundImageFragment. Pages whose adapter is null have not built their list yet.
            for (int i = 0; i < backgroundCategoryFragment.categories.size(); ++i) {
                final Fragment fragment = backgroundCategoryFragment.getFragmentAt(i);
                if (fragment instanceof BackgroundImageFragment) {
                    BackgroundImageFragment backgroundImageFragment = (BackgroundImageFragment) fragment;
                    if (backgroundImageFragment.imageAdapter != null) {
                        // A full rebind is used because the adapter does not track the positions
                        // of the old and new highlighted rows.
                        backgroundImageFragment.imageAdapter.notifyDataSetChanged();
                    }
                }
            }

        } else if (MyApplication.velleRenEditorActivity.getCurrentFragment() instanceof FrameCategoryFragment) {

            FrameCategoryFragment frameCategoryFragment = (FrameCategoryFragment) MyApplication.velleRenEditorActivity.getCurrentFragment();
            // Every page is cast to FrameFragment, so a frame category must hold only frame pages.
            for (int i = 0; i < frameCategoryFragment.categories.size(); ++i) {
                final FrameFragment fragment = (FrameFragment) frameCategoryFragment.getFragmentAt(i);
                if (fragment.adapter != null) {
                    fragment.adapter.notifyDataSetChanged();
                }
            }

        }

    }

}
