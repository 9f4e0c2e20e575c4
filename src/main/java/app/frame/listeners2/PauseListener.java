/*
 * Pause callback for the image download; it takes the downloader but does nothing.
 */
package app.frame.listeners2;

import com.downloader.OnPauseListener;

public class PauseListener implements OnPauseListener {
    public PauseListener(ImageDownloader downloader) {
    }

    @Override
    public void onPause() {

    }
}
