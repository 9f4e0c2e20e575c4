/*
 * Shows text-pattern thumbnails for the editor, mixed with special rows chosen from marker values
 * in each model's big-thumbnail field: a download row, a set-default row and a no-internet row.
 * Tapping a pattern stores the selection in a static editor field, clears the color and gradient
 * picks, applies the pattern through the host, and then rebinds every pattern page of the current
 * category fragment so the highlight moves. Downloads share the global isVelleRenDownloading flag
 * with the font list. The retry row sets isConfigFetching and tells the download listener that
 * fetching has started.
 */
package app.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.axion.textonphotoimage.R;
import com.google.android.material.card.MaterialCardView;
import com.velleren.activity.VelleRenEditorActivity;
import com.velleren.fragment.pattern.PatternCategoryFragment;
import com.velleren.fragment.pattern.PatternFragment;
import com.dorreto.Activity.MyApplication;
import com.dorreto.model.ThemeByCategoryModel;

import app.util2.AppUtils;
import app.util2.LogUtil;
import app.gesture.api.PatternCallbacks;
import app.util.Utils;
import app.theme.download.ThemeDownloader;

import java.util.List;

public class PatternAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Passed unchanged to applyTextPattern; the value frame also gives thumbnails 10 px padding.
     */
    public String categoryType;
    public Context context;
    public final PatternCallbacks host;
    /**
     * Told when a retry starts fetching again.
     */
    public PatternDownloadListener downloadListener;
    public final List<ThemeByCategoryModel> themes;

    /**
     * Row with one inner clickable area; taps on the whole row are forwarded to it.
     */
    public static class MoreItemsViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout moreItemsLayout;
        public MoreItemsViewHolder(View view) {
            super(view);
            moreItemsLayout = view.findViewById(R.id.relMoreItems);
        }
    }

    public static class PatternSetDefaultViewHolder extends RecyclerView.ViewHolder {
        public PatternSetDefaultViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Shows either a no-internet message with a retry button or a please-wait layout, chosen from
     * MyApplication.isConfigFetching.
     */
    public static class NoInternetViewHolder extends RecyclerView.ViewHolder {
        public final AppCompatButton retryButton;
        public RelativeLayout noInternetLayout;
        public RelativeLayout pleaseWaitLayout;

        public NoInternetViewHolder(View view) {
            super(view);
            this.retryButton = view.findViewById(R.id.btnRetry);
            this.pleaseWaitLayout = view.findViewById(R.id.relPleaseWait);
            this.noInternetLayout = view.findViewById(R.id.relNoInternet);
        }
    }

    public interface PatternDownloadListener {
        void onDownloadStarted();
    }

    /**
     * Shows the remaining image count and, once a download starts, a progress bar with a percent.
     */
    public class PatternDownloadViewHolder extends RecyclerView.ViewHolder {
        public TextView moreCountText;
        public RelativeLayout progressLayout;
        public ProgressBar progressBar;
        public TextView progressPercentText;
        public PatternDownloadViewHolder(View view) {
            super(view);
            this.progressLayout = view.findViewById(R.id.relDownloadProgress);
            this.progressBar = view.findViewById(R.id.downloadProgressBar);
            this.progressPercentText = view.findViewById(R.id.tvProgressPercent);
            this.moreCountText = view.findViewById(R.id.tvMoreStickerCount);
        }
    }

    public class PatternViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbImage;
        public MaterialCardView cardView;
        public PatternViewHolder(View view) {
            super(view);
            thumbImage = view.findViewById(R.id.ivPatternThumb);
            this.cardView = view.findViewById(R.id.cardPattern);
        }
    }

    public PatternAdapter(Context context, List<ThemeByCategoryModel> list, PatternCallbacks patternCallbacks, String categoryType, PatternDownloadListener patternDownloadListener) {
        this.context = context;
        this.themes = list;
        this.host = patternCallbacks;
        this.categoryType = categoryType;
        this.downloadListener = patternDownloadListener;
        // Stable ids let RecyclerView match holders across notifyDataSetChanged; here each id is
        // the row position.
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        return this.themes.size();
    }

    @Override
    public long getItemId(int i) {
        // Ids equal positions, so a row keeps its id only while nothing is inserted or removed
        // before it.
        return i;
    }

    // 2 = download row, 3 = set default row, 5 = no internet row, 1 = pattern row
    @Override
    public int getItemViewType(int i) {
        // Unlike the font list, the download marker matches as a case-sensitive substring, while
        // set_default and no_internet must equal the whole value, ignoring case.
        if (this.themes.get(i).getThumnail_Big().contains("DownloadImages")) {
            return 2;
        }
        if (this.themes.get(i).getThumnail_Big().equalsIgnoreCase("set_default")) {
            return 3;
        }
        return this.themes.get(i).getThumnail_Big().equalsIgnoreCase("no_internet") ? 5 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Type 4 maps to the more-items row; any unknown type falls through to a pattern row.
        if (i != 2) {
            if (i != 3) {
                if (i != 4) {
                    if (i != 5) {
                        return new PatternViewHolder(LayoutInflater.from(this.context).inflate(R.layout.row_pattern_view, viewGroup, false));
                    }
                    return new NoInternetViewHolder(LayoutInflater.from(this.context).inflate(R.layout.row_no_internet, viewGroup, false));
                }
                return new MoreItemsViewHolder(LayoutInflater.from(this.context).inflate(R.layout.row_more_item, viewGroup, false));
            }
            return new PatternSetDefaultViewHolder(LayoutInflater.from(this.context).inflate(R.layout.row_set_default_pattern, viewGroup, false));
        }
        return new PatternDownloadViewHolder(LayoutInflater.from(this.context).inflate(R.layout.row_download_items_pattern, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint({"RecyclerView"}) int i) {
        int itemViewType = getItemViewType(i);
        if (itemViewType == 1) {
            if (viewHolder instanceof PatternViewHolder) {
                final PatternViewHolder patternViewHolder = (PatternViewHolder) viewHolder;
                // For pattern rows the thumbnail field is the image to load; a random color
                // drawable fills the slot while loading or on error, and results are cached on
                // disk.
                Glide.with(this.context).load(this.themes.get(i).getThumnail_Big())
                        .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(AppUtils.getRandomColorDrawable()).error(AppUtils.getRandomColorDrawable()).into(patternViewHolder.thumbImage);
                LogUtil.logInfo("TagTOP", "Image Path : " + this.themes.get(i).getThumnail_Big());
                // The selection key joins the path and the position, so the same path at another
                // position is not selected: a.png at position 3 gives a.png3.
                if (VelleRenEditorActivity.selectedPatternValue.equals(this.themes.get(i).getThumnail_Big() + i)) {
                    Utils.setCardStrokeColor(this.context, R.color.gradientColor1, patternViewHolder.cardView);
                    patternViewHolder.cardView.setStrokeWidth((int) this.context.getResources().getDimension(R.dimen._2sdp));
                } else {
                    Utils.setCardStrokeColor(this.context, R.color.transparant, patternViewHolder.cardView);
                    patternViewHolder.cardView.setStrokeWidth(0);
                }
                patternViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Picking a pattern sets the color and gradient selections to -1, so those
                        // selections show as cleared.
                        VelleRenEditorActivity.selectedColorIndex = -1;
                        VelleRenEditorActivity.selectedGradientIndex = -1;
                        VelleRenEditorActivity.selectedPatternValue = PatternAdapter.this.themes.get(i).getThumnail_Big() + i;

                        ((VelleRenEditorActivity) PatternAdapter.this.host).applyTextPattern(PatternAdapter.this.themes.get(i).getThumnail_Big(), PatternAdapter.this.categoryType);
                        // Rebinds every pattern page, not only this list, since the previously
                        // selected pattern may sit on another page.
                        PatternAdapter.this.notifyPatternsChanged();
                    }
                });
                // Frame thumbnails get 10 px padding on each side; the else branch resets the
                // padding for recycled holders.
                if (this.categoryType.equalsIgnoreCase("frame")) {
                    patternViewHolder.thumbImage.setPadding(10, 10, 10, 10);
                } else {
                    patternViewHolder.thumbImage.setPadding(0, 0, 0, 0);
                }
            }
        } else if (itemViewType == 3) {
            ((PatternSetDefaultViewHolder) viewHolder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Shared state is reset before the rebind and before the host receives the
                    // set_default category with an empty path.
                    MyApplication.resetVelleRenState();
                    PatternAdapter.this.notifyPatternsChanged();
                    ((VelleRenEditorActivity) PatternAdapter.this.host).applyTextPattern("", "set_default");
                }
            });
        } else if (itemViewType == 4) {
            final MoreItemsViewHolder moreItemsViewHolder = (MoreItemsViewHolder) viewHolder;
            moreItemsViewHolder.moreItemsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            moreItemsViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps anywhere on the row are forwarded to the inner layout's listener.
                    moreItemsViewHolder.moreItemsLayout.performClick();
                }
            });
        } else if (itemViewType == 5) {
            if (viewHolder instanceof NoInternetViewHolder) {
                final NoInternetViewHolder noInternetViewHolder = (NoInternetViewHolder) viewHolder;
                // While a config fetch is running, the row shows please-wait instead of the retry
                // message.
                if (MyApplication.isConfigFetching) {
                    noInternetViewHolder.noInternetLayout.setVisibility(View.GONE);
                    noInternetViewHolder.pleaseWaitLayout.setVisibility(View.VISIBLE);
                } else {
                    noInternetViewHolder.noInternetLayout.setVisibility(View.VISIBLE);
                    noInternetViewHolder.pleaseWaitLayout.setVisibility(View.GONE);
                }
                noInternetViewHolder.retryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (AppUtils.isNetworkAvailable(PatternAdapter.this.context)) {
                            // The flag is set before other pages are refreshed, so their
                            // no-internet rows bind in the please-wait state.
                            MyApplication.isConfigFetching = true;
                            noInternetViewHolder.noInternetLayout.setVisibility(View.GONE);
                            noInternetViewHolder.pleaseWaitLayout.setVisibility(View.VISIBLE);
                            // The listener must be non-null whenever a no-internet row can be
                            // shown.
                            PatternAdapter.this.downloadListener.onDownloadStarted();

                            // Refresh the last row of every pattern page
                            if (MyApplication.velleRenEditorActivity.getCurrentFragment() instanceof PatternCategoryFragment) {
                                PatternCategoryFragment patternCategoryFragment = (PatternCategoryFragment) MyApplication.velleRenEditorActivity.getCurrentFragment();
                                int i = 0;
                                while (true) {
                                    if (i >= patternCategoryFragment.ThemeCategoryList.size()) {
                                        break;
                                    }
                                    // Each page is cast to PatternFragment, and the last item of
                                    // its bgImages is rebound, which refreshes the no-internet row
                                    // when it sits at the end.
                                    PatternFragment patternFragment = (PatternFragment) patternCategoryFragment.getPageAt(i);
                                    RecyclerView.Adapter adapter = patternFragment.adapter;
                                    if (adapter != null) {
                                        adapter.notifyItemChanged(patternFragment.bgImages.size() - 1);
                                    }
                                    i++;
                                }
                            }
                        } else {
                            AppUtils.showNoInternetToast(PatternAdapter.this.context);
                        }
                    }
                });
            }
        } else {
            final PatternDownloadViewHolder patternDownloadViewHolder = (PatternDownloadViewHolder) viewHolder;
            final ThemeByCategoryModel themeByCategoryModel = this.themes.get(i);
            // Example: 10 rows and 20 images give 20 - (10 - 4) = 14, shown as Get More 14; with 6
            // or fewer images the text is left as it was.
            if (themeByCategoryModel.getNoOfImages() > this.themes.size() - 4) {
                patternDownloadViewHolder.moreCountText.setText("Get More " + (themeByCategoryModel.getNoOfImages() - (this.themes.size() - 4)));
            }
            patternDownloadViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String message;
                    if (AppUtils.isNetworkAvailable(PatternAdapter.this.context)) {
                        // Uses the same global isVelleRenDownloading busy flag as the font download row. Only
                        // one download can start at a time across both lists.
                        if (!MyApplication.isVelleRenDownloading) {
                            // The busy flag is claimed before the progress area is shown and the
                            // download starts, so a second tap finds it set.
                            MyApplication.isVelleRenDownloading = true;
                            patternDownloadViewHolder.progressLayout.setVisibility(View.VISIBLE);
                            patternDownloadViewHolder.progressBar.setProgress(0);
                            patternDownloadViewHolder.progressPercentText.setText("0 %");
                            // The model is read at the tapped position when the click happens and
                            // passed to the static download entry point.
                            ThemeDownloader.downloadVelleRenTheme(PatternAdapter.this.themes.get(i));
                            return;
                        }
                        message = PatternAdapter.this.context.getResources().getString(R.string.please_wait_until_other_download_complete);
                    } else {
                        message = PatternAdapter.this.context.getResources().getString(R.string.internet_not_avail);
                    }
                    AppUtils.showToast(PatternAdapter.this.context, message);
                }
            });
        }
    }

    public void notifyPatternsChanged() {
        // Only runs when the editor's current fragment is a PatternCategoryFragment; otherwise
        // nothing is refreshed.
        if (MyApplication.velleRenEditorActivity.getCurrentFragment() instanceof PatternCategoryFragment) {
            PatternCategoryFragment patternCategoryFragment = (PatternCategoryFragment) MyApplication.velleRenEditorActivity.getCurrentFragment();
            for (int i = 0; i < patternCategoryFragment.ThemeCategoryList.size(); i++) {
                // Pages are fetched by index up to ThemeCategoryList.size(), and each must be a
                // PatternFragment; a page whose adapter is not set yet is skipped.
                RecyclerView.Adapter adapter = ((PatternFragment) patternCategoryFragment.getPageAt(i)).adapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
