package app.frame.listeners2;

import d.f.c_2;

public class PauseListener implements c_2 {
    public PauseListener(ImageDownloader downloader) {
    }

    @Override
    public void onPause() {

    }
}
