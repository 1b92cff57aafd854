// Stand-in for the trading-house SDK's SendSmsCallback (the answer to an SMS code request).
package com.hy.trading.callback;

public interface SendSmsCallback extends BaseCallback {
}
