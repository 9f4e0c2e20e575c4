/*
 * Progress callback that logs each update and works out a whole-number percentage.
 */
package app.frame.listeners2;

import app.util2.LogUtil;
import com.downloader.OnProgressListener;
import com.downloader.Progress;

public class ProgressListener implements OnProgressListener {
    public ProgressListener(ImageDownloader downloader) {
    }

    @Override
    public void onProgress(Progress result) {
        LogUtil.logInfo("TagFrame", "onProgress");
        long progress;
        // 512 of 2048 bytes gives 25; multiplying before dividing keeps the integer result from
        // rounding to 0.
        progress = (result.currentBytes * 100L / result.totalBytes);
    }
}
