/*
 * Reacts to a tap on a drip template row in one of three ways, chosen by the model's state and a
 * global download flag. An offline-available template is unzipped if its folder is missing and is
 * then applied through the holder. If a download is already running, the tap only shows a message.
 * Otherwise the row switches to a progress indicator and a download of this template starts, with
 * MyApplication.isDripDownloading set first so that no second download starts while it stays set.
 */
package app.drip;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.axion.textonphotoimage.R;
import com.dorreto.Activity.MyApplication;
import com.dorreto.model.ThemeByCategoryModel;

import app.theme.download.ThemeDownloader;
import app.util2.AppUtils;

import java.io.File;
import java.io.IOException;

public final class DripTemplateClickListener implements View.OnClickListener {
    public final ThemeByCategoryModel model;
    public final DripTemplateAdapter.TemplateHolder holder;
    public final int position;
    public final DripTemplateAdapter adapter;

    @Override
    public final void onClick(View view) {
        DripTemplateAdapter dripTemplateAdapter = this.adapter;
        ThemeByCategoryModel themeByCategoryModel = this.model;
        DripTemplateAdapter.TemplateHolder dripTemplateHolder = this.holder;
        int i = this.position;
        // Set on every tap before the branch, including taps that only show a message.
        AppUtils.lastPath = "Drip_Art";
        if (themeByCategoryModel.isOfflineAvail()) {
            try {
                // The zip and unzip locations share the asset file name, so each template unzips
                // into its own folder named after that asset.
                String zipPath = themeByCategoryModel.getZipDownloadPath() + File.separator + themeByCategoryModel.getmAssetFileName();
                String unzipPath = themeByCategoryModel.getUnzipDownloadPath() + File.separator + themeByCategoryModel.getmAssetFileName();
                File zipFile = new File(zipPath);
                File unzipFolder = new File(unzipPath);
                String message;
                // An existing folder is reused as it is, without checking what it contains.
                if (unzipFolder.exists()) {
                    message = "UnZipFileAlready Exista";
                } else {
                    AppUtils.unzipBundle(zipFile, unzipFolder);
                    message = "Only ZipFile Exista";
                }
                final String TAG = "onDripTemplateClick";
                Log.d(TAG, message);
                // Runs only if unzipping succeeded; after an IOException the user is told and the
                // template goes back to be downloaded again.
                dripTemplateHolder.applyDripTemplate(unzipPath, i);
            } catch (IOException e) {
                Log.d("onDripTemplateClick", "Only ZipFile Exista Ex -> " + e.getMessage());
                e.printStackTrace();
                // Clearing offline availability makes the next bind show the download icon and
                // makes the next tap try a download.
                themeByCategoryModel.setOfflineAvail(false);
                Toast.makeText(dripTemplateAdapter.activity, "Something went wrong try again later", Toast.LENGTH_SHORT).show();
            }
        } else if (MyApplication.isDripDownloading) {
            Activity activity = dripTemplateAdapter.activity;
            Toast.makeText(activity, activity.getResources().getString(R.string.downloading_msg), Toast.LENGTH_SHORT).show();
        } else {
            // Set before the download starts, so a second tap on any template while it runs only
            // gets the busy message.
            MyApplication.isDripDownloading = true;
            dripTemplateHolder.downloadIcon.setVisibility(View.GONE);
            dripTemplateHolder.progressView.setVisibility(View.VISIBLE);
            // Starts the indicator at 1 instead of leaving it empty.
            dripTemplateHolder.progressView.setProgress(1);
            // Marks the model so that rebinding this row keeps showing progress instead of the
            // download icon.
            themeByCategoryModel.setDownloadRunning(true);
            ThemeDownloader.downloadBelnoRioTheme(themeByCategoryModel);
        }
    }

    public DripTemplateClickListener(DripTemplateAdapter dripTemplateAdapter, ThemeByCategoryModel themeByCategoryModel, DripTemplateAdapter.TemplateHolder templateHolder, int i) {
        this.adapter = dripTemplateAdapter;
        this.model = themeByCategoryModel;
        this.holder = templateHolder;
        this.position = i;
    }
}
