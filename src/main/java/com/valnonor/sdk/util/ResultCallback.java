package com.valnonor.sdk.util;

/**
 * Answer of an ApiClient call, delivered on the main thread.
 */
public interface ResultCallback<T> {

    /**
     * result may be null when the service answered with an empty body.
     */
    void onSuccess(T result);

    void onFailure(Exception e);
}
