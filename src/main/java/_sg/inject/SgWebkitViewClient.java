package _sg.inject;

import app.task.ActionRunnable;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Wraps a system WebView's client: the game's own client still gets each page event, and a page
 * that finished loading gets the current speed.
 */
public class SgWebkitViewClient extends WebViewClient {
    public final WebViewClient origin;

    public SgWebkitViewClient(WebViewClient origin) {
        this.origin = origin;
    }

    /**
     * Only these three events go to origin. Every other event gets WebViewClient's defaults.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // With no game client, loading is never overridden, and the WebView loads the URL itself.
        return origin != null && origin.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (origin != null) {
            origin.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (origin != null) {
            origin.onPageFinished(view, url);
        }
        // The speed is posted after the game's client has run, so it is sent on a later pass of
        // the view's loop.
        view.post(ActionRunnable.SYNC_CONFIG);
    }
}
