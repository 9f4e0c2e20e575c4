/*
 * Turns each progress event of one frame download into a whole percentage on the row's progress
 * view, and marks the row's model as running and not offline. The controller must be a
 * FrameDownloadCallback and the holder must be a FrameViewHolder.
 */
package app.theme.download;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.FrameDownloadCallback;
import app.adapter.FrameOverlayAdapter;

import com.downloader.OnProgressListener;
import com.downloader.Progress;

public class DownloadProgressListener implements OnProgressListener {
    public final ThemeDownloader.DownloadListener controller;
    public final RecyclerView.ViewHolder viewHolder;

    public DownloadProgressListener(ThemeDownloader.DownloadListener controller, RecyclerView.ViewHolder viewHolder) {
        this.controller = controller;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onProgress(Progress progressInfo) {
        // The percentage is truncated, so 250 of 1000 bytes gives 25.
        long percent = (progressInfo.currentBytes * 100) / progressInfo.totalBytes;
        FrameDownloadCallback callback = (FrameDownloadCallback) controller;
        ((FrameOverlayAdapter.FrameViewHolder) viewHolder).progressView.setProgress((int) percent);
        callback.model.setAvailableOffline(false);
        callback.model.setDownloadRunning(true);
    }
}
