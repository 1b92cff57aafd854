package com.cydator.sdk.feature.model;

/**
 * The plans service's plain answer: a code (0 is success) and its data as text.
 */
public class GmResponseModel {
    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
