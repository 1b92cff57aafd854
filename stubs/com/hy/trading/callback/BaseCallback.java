// Stand-in for the trading-house SDK's BaseCallback (the answer to a request).
package com.hy.trading.callback;

public interface BaseCallback {
    void onError(Integer code, String msg);

    void onSuccess(String res);
}
