/*
 * Holds a payment result; amount is a String, so it keeps the exact text given.
 */
package com.valnonor.sdk.domain;

public class PayCallback {
    // code 状态码
    public int code;
    // msg 提示信息
    public String msg;
    // amount 支付金额
    public String amount;

    public PayCallback(int code, String msg, String amount) {
        this.code = code;
        this.msg = msg;
        this.amount = amount;
    }

}
