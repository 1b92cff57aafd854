package _sg.web;

import app.task.ActionRunnable;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Wraps an X5 WebView's client: the game's own client still gets each finished page, and the page
 * gets the current speed.
 */
public class SgWebViewClient extends WebViewClient {
    public final WebViewClient origin;

    public SgWebViewClient(WebViewClient origin) {
        this.origin = origin;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (origin != null) {
            origin.onPageFinished(view, url);
        }
        // This runs after the game's client. Only onPageFinished is wrapped; other events get the
        // X5 defaults.
        view.post(ActionRunnable.SYNC_CONFIG_DEFAULT);
    }
}
