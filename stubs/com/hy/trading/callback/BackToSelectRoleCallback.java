// Stand-in for the trading-house SDK's BackToSelectRoleCallback (the trading view sending the player back to the role list).
package com.hy.trading.callback;

public interface BackToSelectRoleCallback {
    void selectGameRole(String roleInfo);
}
