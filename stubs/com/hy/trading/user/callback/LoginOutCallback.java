// Stand-in for the trading-house SDK's LoginOutCallback (the answer to a logout).
package com.hy.trading.user.callback;

import com.hy.trading.callback.BaseCallback;

public interface LoginOutCallback extends BaseCallback {
    void loginOutSuccess(boolean success);
}
