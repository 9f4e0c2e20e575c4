/*
 * Lists font choices for the text editor. Special rows are picked by marker strings in each
 * model's big-thumbnail field: a download row that offers more fonts, and a set-default row. For
 * font rows the same field holds a font file path, which Typeface.createFromFile loads both for
 * the row preview and when the font is applied. The selected font lives in the static
 * VelleRenEditorActivity.selectedFontIndex, so every bind reads it, and a tap rewrites it and
 * refreshes the whole list. Downloads go through ThemeDownloader and are guarded by the global
 * MyApplication.isVelleRenDownloading flag.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.axion.textonphotoimage.R;
import com.velleren.activity.VelleRenEditorActivity;
import com.dorreto.Activity.MyApplication;
import com.dorreto.model.ThemeByCategoryModel;

import app.util2.AppUtils;
import app.gesture.api.EditorHost;
import app.theme.download.ThemeDownloader;

import java.util.List;

public class FontStyleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the image total of the last idle download row bound; each such bind resets it to zero
     * and sums it again, so it is not a running total across rows.
     */
    public int moreCount = 0;
    public final Context context;
    /**
     * The editor that owns the list; font taps cast it to VelleRenEditorActivity to reach the
     * selected text layout.
     */
    public final EditorHost host;
    /**
     * Backing list, used as given; positions in it are both the adapter positions and the values
     * stored as the font selection index.
     */
    public final List<ThemeByCategoryModel> themes;

    public FontStyleAdapter(Context context, List<ThemeByCategoryModel> list, EditorHost editorFragment) {
        this.context = context;
        this.themes = list;
        this.host = editorFragment;
    }

    @Override
    public int getItemCount() {
        return this.themes.size();
    }

    // 1 = download row, 3 = set default row, 2 = font row
    @Override
    public int getItemViewType(int i) {
        // The exact case-insensitive match is tested first, while set_default only has to appear
        // somewhere in the value, so a path such as fonts/set_default_x would also pick the
        // set-default row.
        if (this.themes.get(i).getThumnail_Big().equalsIgnoreCase("DownloadImages")) {
            return 1;
        }
        return this.themes.get(i).getThumnail_Big().contains("set_default") ? 3 : 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Any type other than 1 and 3 falls through to a font row.
        if (i != 1) {
            if (i != 3) {
                return new FontViewHolder(LayoutInflater.from(this.context).inflate(R.layout.row_font_style, viewGroup, false));
            }
            return new SetDefaultViewHolder(LayoutInflater.from(this.context).inflate(R.layout.row_set_default, viewGroup, false));
        }
        return new DownloadViewHolder(LayoutInflater.from(this.context).inflate(R.layout.row_download_font_style, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint({"RecyclerView"}) int i) {
        // The type is recomputed from the position rather than read from the holder.
        int itemViewType = getItemViewType(i);
        if (itemViewType == 1) {
            DownloadViewHolder downloadViewHolder = (DownloadViewHolder) viewHolder;
            int bundleIndex = 0;
            ThemeByCategoryModel themeByCategoryModel = this.themes.get(i);
            // A download that is already running keeps its progress area visible and hides the
            // count. When idle the count shows again, summed here.
            if (themeByCategoryModel.isDownloadRunning()) {
                downloadViewHolder.downloadLayout.setVisibility(View.VISIBLE);
                downloadViewHolder.moreCountText.setVisibility(View.GONE);
            } else {
                downloadViewHolder.downloadLayout.setVisibility(View.GONE);
                downloadViewHolder.moreCountText.setVisibility(View.VISIBLE);
                // Example: bundles of 12 and 8 images give moreCount 20 and the text Get More 20
                // with a trailing space.
                moreCount = 0;
                while (bundleIndex < themeByCategoryModel.getThemeByCategoryDownloadModelList().size()) {
                    moreCount += themeByCategoryModel.getThemeByCategoryDownloadModelList().get(bundleIndex).getNoOfImages();
                    bundleIndex++;
                }
                downloadViewHolder.moreCountText.setText("Get More " + moreCount + " ");
            }
            // The listener captures this row's model, so a tap downloads the bundles of the
            // category bound at this position.
            downloadViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String message;
                    // The network is checked before the busy flag, so an offline tap shows the
                    // no-internet toast even while another download runs.
                    if (AppUtils.isNetworkAvailable(FontStyleAdapter.this.context)) {
                        // MyApplication.isVelleRenDownloading acts as a single global busy flag. It is set
                        // before the download starts, so a second tap on any download row shows
                        // the please-wait toast instead.
                        if (!MyApplication.isVelleRenDownloading) {
                            MyApplication.isVelleRenDownloading = true;
                            ThemeDownloader themeDownloader = new ThemeDownloader(themeByCategoryModel);
                            // Both counts start at the number of bundles.
                            themeDownloader.remainingDownloads = themeByCategoryModel.getThemeByCategoryDownloadModelList().size();
                            themeDownloader.totalDownloads = themeDownloader.themeCategory.getThemeByCategoryDownloadModelList().size();
                            for (int i = 0; i < themeDownloader.themeCategory.getThemeByCategoryDownloadModelList().size(); i++) {
                                // The running total of bundle sizes.
                                // It is logged once, after the last bundle is added.
                                themeDownloader.totalBundleSize += themeDownloader.themeCategory.getThemeByCategoryDownloadModelList().get(i).getBundle_size();
                                if (i == themeDownloader.themeCategory.getThemeByCategoryDownloadModelList().size() - 1) {
                                    Log.d("DownloadProgressPercent", "Start Download Total Size -> " + themeDownloader.totalBundleSize);
                                }
                            }
                            themeDownloader.downloadSelected();
                            // Right after starting, the row switches to its progress area at 0 %,
                            // the same look a rebind gives while isDownloadRunning is true.
                            downloadViewHolder.moreCountText.setVisibility(View.GONE);
                            downloadViewHolder.downloadLayout.setVisibility(View.VISIBLE);
                            downloadViewHolder.progressBar.setProgress(0);
                            downloadViewHolder.progressPercentText.setText("0 %");
                            // Returning here skips the toast that the busy and offline paths share
                            // below.
                            return;
                        }
                        message = FontStyleAdapter.this.context.getResources().getString(R.string.please_wait_until_other_download_complete);
                    } else {
                        message = FontStyleAdapter.this.context.getResources().getString(R.string.internet_not_avail);
                    }
                    AppUtils.showToast(FontStyleAdapter.this.context, message);
                }
            });
        } else if (itemViewType == 3) {
            // The set default row needs no binding
            if (viewHolder instanceof ThemeAdapter.DefaultHolder) {
                ThemeAdapter.DefaultHolder defaultHolder = (ThemeAdapter.DefaultHolder) viewHolder;
            }
        } else if (viewHolder instanceof FontViewHolder) {
            FontViewHolder fontViewHolder = (FontViewHolder) viewHolder;
            ThemeByCategoryModel fontModel = this.themes.get(i);
            // Each bind loads the font from the file path in the thumbnail field to preview it on
            // the row's own text.
            fontViewHolder.fontNameText.setTypeface(Typeface.createFromFile(fontModel.getThumnail_Big()));
            // The row whose position equals the static selection gets the selected background and
            // white text; every other row gets the unselected look, which also resets a recycled
            // holder.
            if (VelleRenEditorActivity.selectedFontIndex == i) {
                fontViewHolder.fontNameText.setBackground(this.context.getResources().getDrawable(R.drawable.ic_font_list_bg_selector));
                fontViewHolder.fontNameText.setTextColor(this.context.getResources().getColor(R.color.white));
            } else {
                fontViewHolder.fontNameText.setBackground(this.context.getResources().getDrawable(R.drawable.ic_font_list_bg_unselector));
                fontViewHolder.fontNameText.setTextColor(this.context.getResources().getColor(R.color.all_title_text));
            }
            fontViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The stored index is the position captured when this row was bound.
                    VelleRenEditorActivity.selectedFontIndex = i;
                    try {
                        if (fontModel.getThumnail_Big() != null) {
                            String fontPath = fontModel.getThumnail_Big();
                            // Assumes the host is a VelleRenEditorActivity. A cast failure or a
                            // missing text view is caught below and only logged. The selection
                            // index is still updated either way.
                            VelleRenEditorActivity velleRenEditorActivity = (VelleRenEditorActivity) FontStyleAdapter.this.host;
                            TextView shadowText = velleRenEditorActivity.selectedTextLayout.findViewById(R.id.shadowText);
                            TextView normalText = velleRenEditorActivity.selectedTextLayout.findViewById(R.id.normalText);
                            Typeface typeface = Typeface.createFromFile(fontPath);
                            // The shadow and normal text views of the selected text layout get the
                            // same face, so the two copies match.
                            shadowText.setTypeface(typeface);
                            normalText.setTypeface(typeface);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A full refresh is used because both the old and the new selected rows must
                    // be redrawn, and the old index has already been overwritten above.
                    FontStyleAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Shows either the remaining image count or a progress bar with a percent; onBindViewHolder
     * picks one from isDownloadRunning.
     */
    public class DownloadViewHolder extends RecyclerView.ViewHolder {
        public TextView moreCountText;
        public TextView progressPercentText;
        public RelativeLayout downloadLayout;
        public ProgressBar progressBar;

        public DownloadViewHolder(View view) {
            super(view);
            this.moreCountText = view.findViewById(R.id.tvMoreStickerCount);
            this.downloadLayout = view.findViewById(R.id.relDownloadProgress);
            this.progressBar = view.findViewById(R.id.downloadProgressBar);
            this.progressPercentText = view.findViewById(R.id.tvProgressPercent);
        }
    }

    /**
     * Holds the single text view that previews a font and shows its selection state.
     */
    public static class FontViewHolder extends RecyclerView.ViewHolder {
        public TextView fontNameText;
        public FontViewHolder(View view) {
            super(view);
            this.fontNameText = view.findViewById(R.id.tvFontStyle);
        }
    }

    /**
     * Has no views to bind.
     */
    public static class SetDefaultViewHolder extends RecyclerView.ViewHolder {
        public SetDefaultViewHolder(View view) {
            super(view);
        }
    }
}
