/* Small replacement for PRDownloader (com.downloader, not served by any registry here): a real HTTP download to a file. */
package com.downloader;

public class Error {
    private final boolean serverError;
    private final String message;

    public Error(boolean serverError, String message) {
        this.serverError = serverError;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public boolean isServerError() {
        return serverError;
    }
}
