// Stand-in for the trading-house SDK's UserAuthenticationCallback (the answer to a real-name upload).
package com.hy.trading.user.callback;

import com.hy.trading.callback.BaseCallback;

public interface UserAuthenticationCallback extends BaseCallback {
    void authenticationSuccess(boolean success);
}
