package com.valnonor.sdk.domain;

/**
 * A plain answer of the service: a is 1 on success.
 */
public class BaseResult {

    /**
     * An a that the answer leaves unset reads as 0, which counts as failure.
     */
    private int a;

    public int getA() {
        return a;
    }
}
