// Stand-in for the trading-house SDK's CheckAuthenticationCallback (the answer to a real-name check).
package com.hy.trading.user.callback;

import com.hy.trading.callback.BaseCallback;

public interface CheckAuthenticationCallback extends BaseCallback {
    void checkSuccess(boolean check);
}
