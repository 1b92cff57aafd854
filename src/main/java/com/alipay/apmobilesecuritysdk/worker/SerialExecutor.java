package com.alipay.apmobilesecuritysdk.worker;

import java.util.LinkedList;

/**
 * Simple serial executor: runs queued tasks one after another on a single worker thread.
 */
public final class SerialExecutor {

	private static SerialExecutor instance = new SerialExecutor();

	public static SerialExecutor getInstance() {
		return instance;
	}
	

	/**
	 * Worker thread
	 */
	Thread worker = null;
	/**
	 * Queue to implement sequential call 
	 */
	LinkedList<Runnable> tasks = new LinkedList<Runnable>();

	public synchronized final void execute(Runnable runnable) {
		tasks.add(runnable);
		
		// A worker thread is started only while worker is null; otherwise the task waits in the
		// queue for the running worker.
		if (worker == null) {
			worker = new Thread(new QueueWorker(this));
			worker.start();
		} 
	}

}
