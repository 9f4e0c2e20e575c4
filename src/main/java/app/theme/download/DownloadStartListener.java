/*
 * Marks a frame row's model as downloading when its download starts or resumes. The controller
 * must be a FrameDownloadCallback, and the flag is set only when the holder is a FrameViewHolder.
 * No view is changed here.
 */
package app.theme.download;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.FrameDownloadCallback;
import app.adapter.FrameOverlayAdapter;

import com.downloader.OnStartOrResumeListener;

public class DownloadStartListener implements OnStartOrResumeListener {
    public final ThemeDownloader.DownloadListener controller;
    public final RecyclerView.ViewHolder viewHolder;

    public DownloadStartListener(ThemeDownloader.DownloadListener controller, RecyclerView.ViewHolder viewHolder) {
        this.controller = controller;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onStartOrResume() {
        FrameDownloadCallback callback = (FrameDownloadCallback) controller;
        if (viewHolder instanceof FrameOverlayAdapter.FrameViewHolder) {
            callback.model.setDownloadRunning(true);
        }
    }
}
