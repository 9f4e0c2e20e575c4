package app.frame.listeners2;

import app.util2.LogUtil;
import d.f.a;
import d.f.b_2;

public class DownloadCompleteListener implements b_2 {
    public DownloadCompleteListener(ImageDownloader downloader) {
    }

    @Override
    public void b(a error) {

    }

    @Override
    public void a() {
        LogUtil.logInfo("TagFrame", "onDownloadComplete");
    }
}
