// Stand-in for the trading-house SDK's ScreenshotCallback (the trading view asking the game for a screenshot).
package com.hy.trading.callback;

public interface ScreenshotCallback {
    void screenshotSuccess();
}
