// Stand-in for the trading-house SDK's LoginCallback (the answer to a login).
package com.hy.trading.user.callback;

import com.hy.trading.callback.BaseCallback;
import com.hy.trading.user.bean.LoginDataBean;

public interface LoginCallback extends BaseCallback {
    void loginSuccess(LoginDataBean loginDataBean);
}
