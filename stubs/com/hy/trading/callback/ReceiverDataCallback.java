// Stand-in for the trading-house SDK's ReceiverDataCallback (data sent to the game by the trading view's H5 page).
package com.hy.trading.callback;

public interface ReceiverDataCallback {
    void onHandleReceiverData(String message);
}
