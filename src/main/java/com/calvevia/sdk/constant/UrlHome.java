package com.calvevia.sdk.constant;

/**
 * The calvevia servers.
 */
public class UrlHome {

    public static final String H5_LOGIN_URL = "https://api.calvevia.example/user/h5login";

    public static final String CREATE_ORDER_URL = "https://api.calvevia.example/order/create";

    /**
     * Tried once when the order server given to the pay order can't be reached.
     */
    public static final String CREATE_ORDER_URL_ALTERNATIVE = "https://api2.calvevia.example/order/create";
}
