package d.k.b.b.h.webview;

import android.webkit.ValueCallback;
import android.webkit.WebView;

public final class PageTextExtractor implements Runnable {

    public final PageTextHost owner;
    public final PageSource source;
    public final WebView webView;
    public final boolean shouldReportIndex;
    public final ValueCallback<String> callback;

    public PageTextExtractor(PageTextHost owner,
                      PageSource source,
                      WebView webView,
                      boolean shouldReportIndex) {
        this.owner = owner;
        this.source = source;
        this.webView = webView;
        this.shouldReportIndex = shouldReportIndex;

        // One callback is built up front and reused by every run of this task.
        callback = new PageTextCallback(this, source, webView, shouldReportIndex);
    }

    @Override
    public final void run() {
        // Reads the page's visible text only when scripts may run in this view
        if(webView.getSettings().getJavaScriptEnabled()) {
            try {
                // The script returns an object, so the callback receives its JSON form with a text
                // field rather than a bare string.
                webView.evaluateJavascript("(function() { return  {text:document.body.innerText}})();", callback);
            } catch (Throwable e) {
                // Any failure to start evaluation still reports an empty string, so the callback
                // fires once either way.
                callback.onReceiveValue("");
            }
        }
    }

}
