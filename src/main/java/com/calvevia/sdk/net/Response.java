package com.calvevia.sdk.net;

/**
 * The answer to a request: the HTTP code and message, with the body on success. A transport
 * failure comes with code -1.
 */
public interface Response {

    void onSuccess(int resultCode, String msg, String data);

    void onFailure(int resultCode, String msg);
}
