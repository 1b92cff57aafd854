// Stand-in for the trading-house SDK's InitCallback (the answer to init).
package com.hy.trading.callback;

public interface InitCallback extends BaseCallback {
}
