package com.calvevia.sdk.net;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs requests off the main thread and gives their answers on it.
 */
public class RequestManager {

    private static final RequestManager instance = new RequestManager();

    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static RequestManager getInstance() {
        return instance;
    }

    public void execute(final HttpClient client, final RequestBase<String> request, final Response response) {
        final Handler main = new Handler(Looper.getMainLooper());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                client.execute(request, new Response() {
                    @Override
                    public void onSuccess(final int resultCode, final String msg, final String data) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                response.onSuccess(resultCode, msg, data);
                            }
                        });
                    }

                    @Override
                    public void onFailure(final int resultCode, final String msg) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                response.onFailure(resultCode, msg);
                            }
                        });
                    }
                });
            }
        });
    }
}
