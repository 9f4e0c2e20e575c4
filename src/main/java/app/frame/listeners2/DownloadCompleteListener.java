package app.frame.listeners2;

import app.util2.LogUtil;
import com.dorreto.Activity.MyApplication;
import com.downloader.Error;
import com.downloader.OnDownloadListener;

/**
 * The download's end releases the one-at-a-time lock; a completed download marks its row offline,
 * a failed one leaves it to be downloaded again.
 */
public class DownloadCompleteListener implements OnDownloadListener {
    /**
     * The download whose row is updated when the download ends or fails.
     */
    public final ImageDownloader downloader;

    public DownloadCompleteListener(ImageDownloader downloader) {
        this.downloader = downloader;
    }

    /**
     * Both outcomes clear the background flag, so a failed download never blocks the next one.
     */
    @Override
    public void onError(Error error) {
        MyApplication.isBackgroundDownloading = false;
        downloader.imageModel.setAvailableOffline(false);
    }

    @Override
    public void onDownloadComplete() {
        MyApplication.isBackgroundDownloading = false;
        downloader.imageModel.setAvailableOffline(true);
        LogUtil.logInfo("TagFrame", "onDownloadComplete");
    }
}
