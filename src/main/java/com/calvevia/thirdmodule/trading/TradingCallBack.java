package com.calvevia.thirdmodule.trading;

/**
 * The game's side of the trading-house bridge. Replies carry the index of the request they answer;
 * events the trading house starts itself come through successNewCallBack with index "-1".
 */
public interface TradingCallBack {

    void successCallBack(String res, int index);

    void failCallBack(int code, String msg, int index);

    void successNewCallBack(String jsonString, String index);
}
