/*
 * Drives a queued batch of theme downloads one file at a time and updates the font-style screen
 * when the batch ends. Each finished file advances the downloader's two counters. While files
 * remain, it calls downloadSelected to start the next one. After the last file it finds the rows
 * whose download list names this model's asset file, marks them offline and idle, hides their
 * progress layout and has the fragment extract the downloaded themes. On error the matching rows
 * return to the not-downloaded look.
 */
package app.theme.download;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.FontStyleAdapter;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.velleren.fragment.textcolor.FontStyleFragment;
import com.dorreto.Activity.MyApplication;
import com.dorreto.model.ThemeByCategoryModel;

/**
 * Handles the end of one theme file in a queued batch. remainingDownloads counts the files still
 * outstanding and finishedDownloads the files finished. ThemeProgressListener uses finishedDownloads for the
 * combined percentage.
 */
public class ThemeCompletionListener implements OnDownloadListener {
    /**
     * Holds the batch counters that this listener changes and that ThemeProgressListener reads.
     */
    public final ThemeDownloader downloader;
    public final ThemeByCategoryModel model;

    public ThemeCompletionListener(ThemeDownloader downloader, ThemeByCategoryModel themeByCategoryModel){
        this.downloader = downloader;
        this.model = themeByCategoryModel;
    }

    @Override
    public void onDownloadComplete() {
        // The decrement and increment happen together, so this method keeps their sum unchanged:
        // with 3 files, after the first completion the pair is 2 and 1.
        downloader.remainingDownloads--;
        downloader.finishedDownloads++;
        Log.d("DownloadProgressPercent","totalNoOfDownloads -> "+ downloader.remainingDownloads);
        // Zero means this was the last file; any other count hands over to downloadSelected for
        // the next file.
        if(downloader.remainingDownloads == 0){
            Log.d("DownloadProgressPercent","All Download Complete");
            // If another screen is showing, the batch still ends here, but no rows are updated and
            // extractDownloadedThemes is not called.
            if (MyApplication.velleRenEditorActivity != null && MyApplication.velleRenEditorActivity.getCurrentFragment() != null && MyApplication.velleRenEditorActivity.getCurrentFragment() instanceof FontStyleFragment){
                FontStyleFragment fontStyleFragment = (FontStyleFragment) MyApplication.velleRenEditorActivity.getCurrentFragment();
                String assetFileName = model.getmAssetFileName();
                for (int i = 0; i < fontStyleFragment.fontList.size(); i++) {
                    ThemeByCategoryModel categoryModel = fontStyleFragment.fontList.get(i);

                    if (categoryModel.getThemeByCategoryDownloadModelList() != null) {
                        for (int j = 0; j < categoryModel.getThemeByCategoryDownloadModelList().size(); j++) {
                            ThemeByCategoryModel theme = categoryModel.getThemeByCategoryDownloadModelList().get(j);
                            if (theme.getmAssetFileName() != null) {
                                // Only the asset file name of this listener's model is matched,
                                // ignoring case, against every entry of each row's download list.
                                if (theme.getmAssetFileName().equalsIgnoreCase(assetFileName)) {
                                    categoryModel.setDownloadRunning(false);
                                    // The row is now available offline and no longer running, and
                                    // the global flag is cleared too.
                                    categoryModel.setOfflineAvail(true);
                                    MyApplication.isVelleRenDownloading = false;
                                    // The holder is null when the row is not laid out; the model
                                    // flags then carry the finished state without any view change.
                                    RecyclerView.ViewHolder viewHolder = fontStyleFragment.recyclerView.findViewHolderForAdapterPosition(i);
                                    if (viewHolder instanceof FontStyleAdapter.DownloadViewHolder) {
                                        FontStyleAdapter.DownloadViewHolder holder = (FontStyleAdapter.DownloadViewHolder) viewHolder;
                                        holder.moreCountText.setVisibility(View.GONE);
                                        holder.downloadLayout.setVisibility(View.GONE);
                                    }
                                    // Runs once for each matching row, on screen or not.
                                    fontStyleFragment.extractDownloadedThemes();


                                }
                            }
                        }
                    }
                }
            }
        }else{
            Log.d("DownloadProgressPercent","Start Another Download");
            // Starts the next file; the counters above already count this one as done.
            downloader.downloadSelected();
        }
    }

    /**
     * The counters are not changed and downloadSelected is not called, so the rest of the batch is
     * not started from here.
     */
    @Override
    public void onError(Error error) {
        Log.d("DownloadProgressPercent","onError");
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
                            if (theme.getmAssetFileName().equalsIgnoreCase(assetFileName)) {
                                categoryModel.setDownloadRunning(false);
                                // With both flags false, the row reads as never downloaded.
                                categoryModel.setOfflineAvail(false);
                                MyApplication.isVelleRenDownloading = false;
                                RecyclerView.ViewHolder viewHolder = fontStyleFragment.recyclerView.findViewHolderForAdapterPosition(i);
                                if (viewHolder instanceof FontStyleAdapter.DownloadViewHolder) {
                                    FontStyleAdapter.DownloadViewHolder holder = (FontStyleAdapter.DownloadViewHolder) viewHolder;
                                    // The more-count text shows again, and the bar and label go
                                    // back to 0, so a later start begins from an empty display.
                                    holder.moreCountText.setVisibility(View.VISIBLE);
                                    holder.downloadLayout.setVisibility(View.GONE);
                                    holder.progressBar.setProgress(0);
                                    holder.progressPercentText.setText("0 %");
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
