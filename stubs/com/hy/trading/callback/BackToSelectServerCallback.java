// Stand-in for the trading-house SDK's BackToSelectServerCallback (the trading view sending the player back to the server list).
package com.hy.trading.callback;

public interface BackToSelectServerCallback {
    void selectGameServer(String serverInfo);
}
