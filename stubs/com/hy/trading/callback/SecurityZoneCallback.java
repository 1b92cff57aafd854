// Stand-in for the trading-house SDK's SecurityZoneCallback (the trading view asking whether the role is in a safe area).
package com.hy.trading.callback;

public interface SecurityZoneCallback {
    void isSecurityZone();
}
