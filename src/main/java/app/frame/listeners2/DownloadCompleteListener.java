package app.frame.listeners2;

import app.util2.LogUtil;
import com.downloader.Error;
import com.downloader.OnDownloadListener;

public class DownloadCompleteListener implements OnDownloadListener {
    public DownloadCompleteListener(ImageDownloader downloader) {
    }

    @Override
    public void onError(Error error) {

    }

    @Override
    public void onDownloadComplete() {
        LogUtil.logInfo("TagFrame", "onDownloadComplete");
    }
}
