package com.valnonor.sdk.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Background threads for blocking work (network, Alipay's payV2). Daemon threads, so they never
 * keep the process alive.
 */
public class TaskExecutor {

    private static final TaskExecutor INSTANCE = new TaskExecutor();

    /**
     * A cached pool gives each task an idle thread or a new one, so no call waits behind another.
     * Threads idle for 60 s end.
     */
    private final ExecutorService pool = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            // All threads share this name, which is how they show in thread dumps.
            Thread t = new Thread(r, "valnonor-task");
            t.setDaemon(true);
            return t;
        }
    });

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        pool.execute(task);
    }
}
