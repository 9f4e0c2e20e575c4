package app.frame.listeners2;

import app.util2.LogUtil;
import d.f.d_2;
import d.f.g_2;

public class ProgressListener implements d_2 {
    public ProgressListener(ImageDownloader downloader) {
    }

    @Override
    public void a(g_2 result) {
        LogUtil.logInfo("TagFrame", "onProgress");
        long progress;
        progress = (result.a_4 * 100L / result.b);
    }
}
