package _sg.web;

import com.tencent.smtt.sdk.WebViewClient;

/**
 * Wraps an X5 WebView's client; declared with the members its callers use so far.
 */
public class SgWebViewClient extends WebViewClient {
    public final WebViewClient origin;

    public SgWebViewClient(WebViewClient origin) {
        this.origin = origin;
    }
}
