package com.alipay.apmobilesecuritysdk.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class SerialExecutorTest {

    /**
     * Synchronized because worker threads add while the test thread reads.
     */
    private final List<String> ran = Collections.synchronizedList(new ArrayList<String>());
    private final Set<Thread> workers = Collections.synchronizedSet(new HashSet<Thread>());

    private void queue(final String name, final CountDownLatch done) {
        SerialExecutor.getInstance().execute(new Runnable() {
            public void run() {
                ran.add(name);
                workers.add(Thread.currentThread());
                done.countDown();
            }
        });
    }

    @Test
    public void tasksRunInOrderOnOneWorkerAndALaterTaskStartsANewOne() throws Exception {
        CountDownLatch three = new CountDownLatch(3);
        // queued together, as a burst of calls does, before the worker can find the queue empty
        synchronized (SerialExecutor.getInstance()) {
            queue("a", three);
            queue("b", three);
            queue("c", three);
        }
        assertTrue(three.await(5, TimeUnit.SECONDS));
        assertEquals(Arrays.asList("a", "b", "c"), ran);
        // A second thread here would mean the burst was split across workers.
        assertEquals(1, workers.size());

        // once the first worker has ended, a new task still runs
        workers.iterator().next().join(5000);
        CountDownLatch one = new CountDownLatch(1);
        queue("d", one);
        assertTrue(one.await(5, TimeUnit.SECONDS));
        // A second distinct thread shows the task queued after the worker ended started a new one.
        assertEquals(2, workers.size());
    }
}
