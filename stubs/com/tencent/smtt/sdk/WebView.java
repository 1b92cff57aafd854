// Stand-in for Tencent X5's WebView (an optional browser engine that games may bundle): a plain
// View with only the members the project calls.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.widget.FrameLayout;

public class WebView extends FrameLayout {
    private WebViewClient client;
    private final WebSettings settings = new WebSettings();
    private String url;
    /** The scripts the page was given to evaluate. */
    public final java.util.List<String> scripts = new java.util.ArrayList<>();

    public WebView(Context context) {
        super(context);
    }

    public WebViewClient getWebViewClient() {
        return client;
    }

    public void setWebViewClient(WebViewClient client) {
        this.client = client;
    }

    public WebSettings getSettings() {
        return settings;
    }

    public String getUrl() {
        return url;
    }

    public void setInitialScale(int scale) {
    }

    public void onResume() {
    }

    /**
     * The script is only recorded and the callback is never called, unlike X5, which runs the
     * script in the page and hands its result to the callback.
     */
    public void evaluateJavascript(String script, android.webkit.ValueCallback<String> callback) {
        scripts.add(script);
    }
}
