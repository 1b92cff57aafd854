// Stand-in for Tencent X5's WebSettings: it keeps the settings it is given.
package com.tencent.smtt.sdk;

public class WebSettings {
    private boolean javaScriptEnabled;
    private boolean useWideViewPort;
    private boolean builtInZoomControls;
    private boolean displayZoomControls;
    private boolean loadWithOverviewMode;
    private LayoutAlgorithm layoutAlgorithm = LayoutAlgorithm.NORMAL;

    public boolean getJavaScriptEnabled() {
        return javaScriptEnabled;
    }

    public void setJavaScriptEnabled(boolean on) {
        javaScriptEnabled = on;
    }

    /**
     * This stub ignores the setting; X5's WebSettings, like Android's, keeps it and applies it to
     * the page.
     */
    public void setSupportZoom(boolean on) {
    }

    public boolean getUseWideViewPort() {
        return useWideViewPort;
    }

    public void setUseWideViewPort(boolean on) {
        useWideViewPort = on;
    }

    public boolean getBuiltInZoomControls() {
        return builtInZoomControls;
    }

    public void setBuiltInZoomControls(boolean on) {
        builtInZoomControls = on;
    }

    public boolean getDisplayZoomControls() {
        return displayZoomControls;
    }

    public void setDisplayZoomControls(boolean on) {
        displayZoomControls = on;
    }

    public boolean getLoadWithOverviewMode() {
        return loadWithOverviewMode;
    }

    public void setLoadWithOverviewMode(boolean on) {
        loadWithOverviewMode = on;
    }

    public LayoutAlgorithm getLayoutAlgorithm() {
        return layoutAlgorithm;
    }

    public void setLayoutAlgorithm(LayoutAlgorithm algorithm) {
        layoutAlgorithm = algorithm;
    }

    public enum LayoutAlgorithm {
        NORMAL, SINGLE_COLUMN
    }
}
