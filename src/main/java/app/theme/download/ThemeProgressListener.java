/*
 * Shows the combined progress of a queued theme batch on the font-style screen. Each event adds
 * the share of the files already finished to the share of the current file, measured against this
 * model's bundle size, to give one whole percentage. It then finds the rows whose download list
 * names this model's asset file and shows that percentage on their bar and label. It reads the
 * downloader's counters and writes finishedPercent back to it.
 */
package app.theme.download;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.FontStyleAdapter;

import com.downloader.OnProgressListener;
import com.downloader.Progress;
import com.velleren.fragment.textcolor.FontStyleFragment;
import com.dorreto.Activity.MyApplication;
import com.dorreto.model.ThemeByCategoryModel;

public class ThemeProgressListener implements OnProgressListener {
    /**
     * Supplies totalDownloads and finishedDownloads; ThemeCompletionListener advances the latter.
     */
    public final ThemeDownloader downloader;
    public final ThemeByCategoryModel model;

    public ThemeProgressListener(ThemeDownloader downloader, ThemeByCategoryModel themeByCategoryModel){
        this.downloader = downloader;
        this.model = themeByCategoryModel;
    }
    @Override
    public void onProgress(Progress progressInfo) {
        // Each finished file adds 100 / totalDownloads points. For example, totalDownloads 4 with finishedDownloads 1
        // gives 25.
        downloader.finishedPercent = (100.0f / downloader.totalDownloads) * downloader.finishedDownloads;
        int percent = 0;
        // With no file finished, finishedPercent is 0, so both branches give the same value; the
        // else branch adds the finished share truncated to an int.
        if(downloader.finishedDownloads == 0){
            // The current file adds its own share divided by totalDownloads. For 500 of 1000 bytes with
            // totalDownloads 4: 50 / 4 = 12, so with one file done the bar shows 25 + 12 = 37. The
            // bundle size must be above zero.
            percent = (int) (((progressInfo.currentBytes * 100) /model.getBundle_size()) / downloader.totalDownloads);
        }else{
            percent = (int) (((progressInfo.currentBytes * 100) /model.getBundle_size()) / downloader.totalDownloads);
            // With totalDownloads 3 and finishedDownloads 2, finishedPercent is about 66.7 and
            // adds 66. A fully read last file then shows 66 + 33 = 99.
            percent = percent  + (int) downloader.finishedPercent;
        }

        Log.d("DownloadProgressPercent","Per -> "+ percent);
        // Without a FontStyleFragment on screen, the percentage is only computed and logged.
        if (MyApplication.velleRenEditorActivity != null && MyApplication.velleRenEditorActivity.getCurrentFragment() != null && MyApplication.velleRenEditorActivity.getCurrentFragment() instanceof FontStyleFragment) {
            FontStyleFragment fontStyleFragment = (FontStyleFragment) MyApplication.velleRenEditorActivity.getCurrentFragment();
            String assetFileName = model.getmAssetFileName();
            ThemeByCategoryModel theme;

            for (int i = 0; i < fontStyleFragment.fontList.size(); i++) {
                ThemeByCategoryModel categoryModel = fontStyleFragment.fontList.get(i);

                if (categoryModel.getThemeByCategoryDownloadModelList() != null) {
                    for (int j = 0; j < categoryModel.getThemeByCategoryDownloadModelList().size(); j++) {
                        theme = categoryModel.getThemeByCategoryDownloadModelList().get(j);
                        if (theme.getmAssetFileName() != null) {
                            // Matching ignores case, and every matching entry repeats the updates
                            // below for its row.
                            if (theme.getmAssetFileName().equalsIgnoreCase(assetFileName)) {
                                categoryModel.setDownloadRunning(true);
                                categoryModel.setOfflineAvail(false);
                                // isVelleRenDownloading is true while a theme is downloading and is set false
                                // again on completion or error.
                                MyApplication.isVelleRenDownloading = true;
                                // Rows that are not laid out have no holder and get only the model
                                // flags.
                                RecyclerView.ViewHolder viewHolder = fontStyleFragment.recyclerView.findViewHolderForAdapterPosition(i);
                                if (viewHolder instanceof FontStyleAdapter.DownloadViewHolder) {
                                    FontStyleAdapter.DownloadViewHolder holder = (FontStyleAdapter.DownloadViewHolder) viewHolder;
                                    holder.moreCountText.setVisibility(View.GONE);
                                    holder.downloadLayout.setVisibility(View.VISIBLE);
                                    // The bar and the label both get the batch-wide percentage,
                                    // not the current file's own share.
                                    holder.progressBar.setProgress(percent);
                                    holder.progressPercentText.setText(percent + " %");
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
