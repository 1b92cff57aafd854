package com.cydator.sdk.server.model;

/**
 * The service's answer to a token check: code 0 is a valid token, 602 an expired one.
 */
public class CheckTokenResultDto {
    /**
     * An int, so a code the answer leaves unset reads as 0, the valid-token code.
     */
    private int code;

    public int getCode() {
        return code;
    }
}
