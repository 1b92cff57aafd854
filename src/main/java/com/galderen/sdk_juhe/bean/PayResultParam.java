package com.galderen.sdk_juhe.bean;

/** A pay result, read by GetDataImpl.parsePayResult from the server's "data" object. */
public class PayResultParam extends BaseBean {
    /**
     * Kept as a string, so no conversion or rounding happens here.
     */
    public String username;
    public String orderId;
    public String amount;
}
