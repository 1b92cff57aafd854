// Stand-in for the payment plug-in's JavaScript bridge: calls a function of the pay page in its
// WebView with the given arguments (strings quoted, numbers as they are).
package com.brinetec.android.plugin.bridge;

import android.webkit.WebView;

import org.json.JSONObject;

public class JsBridge {

    private final WebView webView;

    public JsBridge(WebView webView) {
        this.webView = webView;
    }

    public void exeJsMethodFromFuncs(String name, Object... args) {
        StringBuilder call = new StringBuilder("javascript:").append(name).append('(');
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            call.append(i == 0 ? "" : ",").append(arg instanceof String ? JSONObject.quote((String) arg) : String.valueOf(arg));
        }
        webView.loadUrl(call.append(')').toString());
    }
}
