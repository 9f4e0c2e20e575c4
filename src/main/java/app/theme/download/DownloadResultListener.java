/*
 * Ends a frame download in one of two ways. On success it hides the row's download icon and
 * progress view and marks the model as available offline. On error it shows the icon again, hides
 * the progress view and leaves the model not offline. Both paths clear the shared
 * isOverlayDownloading flag and the model's running state.
 */
package app.theme.download;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.FrameDownloadCallback;
import app.adapter.FrameOverlayAdapter;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.dorreto.Activity.MyApplication;

public class DownloadResultListener implements OnDownloadListener {
    public final ThemeDownloader.DownloadListener controller;
    public final RecyclerView.ViewHolder viewHolder;

    public DownloadResultListener(ThemeDownloader.DownloadListener controller, RecyclerView.ViewHolder viewHolder) {
        this.controller = controller;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onDownloadComplete() {
        FrameDownloadCallback callback = (FrameDownloadCallback) controller;
        MyApplication.isOverlayDownloading = false;
        FrameOverlayAdapter.FrameViewHolder holder = (FrameOverlayAdapter.FrameViewHolder) viewHolder;
        // Both views go away once the file is stored locally.
        holder.downloadIcon.setVisibility(View.GONE);
        holder.progressView.setVisibility(View.GONE);
        callback.model.setAvailableOffline(true);
        callback.model.setDownloadRunning(false);
    }

    @Override
    public void onError(Error error) {
        FrameDownloadCallback callback = (FrameDownloadCallback) controller;
        MyApplication.isOverlayDownloading = false;
        FrameOverlayAdapter.FrameViewHolder holder = (FrameOverlayAdapter.FrameViewHolder) viewHolder;
        // With the icon back, the row returns to its not-downloaded look and a new download can
        // start from it.
        holder.downloadIcon.setVisibility(View.VISIBLE);
        holder.progressView.setVisibility(View.GONE);
        callback.model.setAvailableOffline(false);
        callback.model.setDownloadRunning(false);
    }
}
