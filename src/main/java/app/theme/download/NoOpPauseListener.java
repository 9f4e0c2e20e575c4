/*
 * A pause listener that ignores pause events of a download.
 */
package app.theme.download;

import com.downloader.OnPauseListener;

public class NoOpPauseListener implements OnPauseListener {
    @Override
    public void onPause() {
        // nothing to do
    }
}
