package com.calvevia.sdk.provider;

import java.util.Map;

/**
 * A request to a calvevia server: the url to send to, the start with its params, and the data of
 * the last answer.
 */
public interface RequestProvider<T> {

    void setUrl(String url);

    void startRequest(Map<String, Object> params, Callback<T> callback);

    T getData();

    interface Callback<T> {

        void onComplete(T data);

        void onFiled(int code, String msg, T data);
    }
}
