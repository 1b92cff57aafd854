package _sg.inject;

import android.webkit.WebViewClient;

/**
 * Wraps a system WebView's client; declared with the members its callers use so far.
 */
public class SgWebkitViewClient extends WebViewClient {
    public final WebViewClient origin;

    public SgWebkitViewClient(WebViewClient origin) {
        this.origin = origin;
    }
}
