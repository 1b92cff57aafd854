// Stand-in for the trading-house SDK's UserInfoCallback (the answer to a user-info request).
package com.hy.trading.user.callback;

import com.hy.trading.callback.BaseCallback;
import com.hy.trading.user.bean.UserDataBean;

public interface UserInfoCallback extends BaseCallback {
    void userInfoSuccess(UserDataBean userDataBean);
}
