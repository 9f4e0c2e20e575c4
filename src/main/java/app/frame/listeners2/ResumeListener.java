package app.frame.listeners2;

import app.util2.LogUtil;
import d.f.e_2;

public class ResumeListener implements e_2 {
    public ResumeListener(ImageDownloader downloader) {
    }

    @Override
    public void a() {
        LogUtil.logInfo("TagFrame", "onStartOrResume");
    }
}
