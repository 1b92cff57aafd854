// Stand-in for the trading-house SDK's view side (the H5 trading view and its "back to game"
// button): records what it is told as log lines under the tag "TradingSDK".
package com.hy.trading;

import android.app.Activity;
import android.util.Log;

public class TradingSDKViewManager {

    public void setGameScreenshot(String screenshot) {
        Log.i(TradingSDKManager.TAG, "setGameScreenshot " + screenshot);
    }

    public void setGameInfoJson(String info) {
        Log.i(TradingSDKManager.TAG, "setGameInfoJson " + info);
    }

    public void showTradingView(Activity activity) {
        Log.i(TradingSDKManager.TAG, "showTradingView");
    }

    public void showBackToView(Activity activity) {
        Log.i(TradingSDKManager.TAG, "showBackToView");
    }

    public void dismissBackToView() {
        Log.i(TradingSDKManager.TAG, "dismissBackToView");
    }

    public void setIsGameSecurityZone(boolean inSafeArea) {
        Log.i(TradingSDKManager.TAG, "setIsGameSecurityZone " + inSafeArea);
    }

    public void sendDataToH5(String data) {
        Log.i(TradingSDKManager.TAG, "sendDataToH5 " + data);
    }
}
