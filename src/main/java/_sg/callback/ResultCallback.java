/*
 * Delivers either a typed result or the exception that prevented one.
 */
package _sg.callback;

public interface ResultCallback<T> {
    void onResult(T result);
    void onError(Exception exception);
}
