/*
 * When a theme download starts or resumes, finds the rows of the open font-style screen whose
 * download list holds a theme with the same asset file name, and puts those rows into the
 * downloading state. For each match it sets the row model's flags and the global
 * isVelleRenDownloading flag. It resets the row's views to an empty progress display only if the
 * row's holder is currently bound. Nothing happens unless the editor activity is showing a
 * FontStyleFragment.
 */
package app.theme.download;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.FontStyleAdapter;

import com.downloader.OnStartOrResumeListener;
import com.velleren.fragment.textcolor.FontStyleFragment;
import com.dorreto.Activity.MyApplication;
import com.dorreto.model.ThemeByCategoryModel;

public class StartOrResumeListener implements OnStartOrResumeListener {
    public final ThemeByCategoryModel model;
    /**
     * The downloader argument is not kept.
     */
    public StartOrResumeListener(ThemeDownloader downloader, ThemeByCategoryModel themeByCategoryModel){
        this.model = themeByCategoryModel;
    }
    @Override
    public void onStartOrResume() {
        Log.d("DownloadProgressPercent","onStartOrResume");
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
                            // Matching ignores case, so "Theme.zip" and "theme.zip" name the same
                            // file. The inner loop does not stop at a match, so a row with two
                            // matching entries is updated twice.
                            if (theme.getmAssetFileName().equalsIgnoreCase(assetFileName)) {
                                categoryModel.setDownloadRunning(true);
                                categoryModel.setOfflineAvail(false);
                                MyApplication.isVelleRenDownloading = true;
                                // The holder is null for a row that is not laid out, and the
                                // instanceof check then skips the view work; the model flags above
                                // are already set by then.
                                RecyclerView.ViewHolder viewHolder = fontStyleFragment.recyclerView.findViewHolderForAdapterPosition(i);
                                if (viewHolder instanceof FontStyleAdapter.DownloadViewHolder) {
                                    FontStyleAdapter.DownloadViewHolder holder = (FontStyleAdapter.DownloadViewHolder) viewHolder;
                                    holder.moreCountText.setVisibility(View.GONE);
                                    holder.downloadLayout.setVisibility(View.VISIBLE);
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
