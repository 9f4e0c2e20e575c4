/*
 * Start or resume callback for the image download that only writes a log line.
 */
package app.frame.listeners2;

import app.util2.LogUtil;
import com.downloader.OnStartOrResumeListener;

public class ResumeListener implements OnStartOrResumeListener {
    public ResumeListener(ImageDownloader downloader) {
    }

    @Override
    public void onStartOrResume() {
        LogUtil.logInfo("TagFrame", "onStartOrResume");
    }
}
