package com.valnonor.sdk.domain;

/**
 * An answer with b the message to show, c its data (a gift code, a pay payload) and z the pay
 * order's state (1 when it was created).
 */
public class Result extends BaseResult {

    /**
     * These fields are set by Gson on parsing and have no setters, so they stay as answered.
     */
    private String b;
    private String c;
    private int z;

    public String getB() {
        return b;
    }

    public String getC() {
        return c;
    }

    public int getZ() {
        return z;
    }
}
