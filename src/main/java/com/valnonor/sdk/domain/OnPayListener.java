/*
 * Reports a payment outcome, success or failure, each with a PayCallback.
 */
package com.valnonor.sdk.domain;

/**
 * description：游戏接口支付回调
 */
public interface OnPayListener {

    void onPaySuccess(PayCallback callback);

    void onPayFail(PayCallback callback);

}
