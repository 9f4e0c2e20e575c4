/*
 * Ignores pause events of theme downloads; the downloader argument is not kept.
 */
package app.theme.download;

import com.downloader.OnPauseListener;

public class ThemePauseListener implements OnPauseListener {
    public ThemePauseListener(ThemeDownloader downloader) {
    }

    @Override
    public void onPause() {
        // nothing to do
    }
}
