/* Small replacement for PRDownloader (com.downloader, not served by any registry here): a real HTTP download to a file. */
package com.downloader;

public interface OnPauseListener {
    void onPause();
}
