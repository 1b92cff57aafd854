/*
 * Starts a new thread that runs an IoTask with the given URL, parameter, callback and class.
 */
package app.media;

import _sg.callback.ResultCallback;

public class ThreadedParser {

    public static <T> void startAsync(String url, Object param, Class<T> clazz, ResultCallback<T> callback) {

        new Thread(new IoTask(url, param, callback, clazz)).start();

    }

}
