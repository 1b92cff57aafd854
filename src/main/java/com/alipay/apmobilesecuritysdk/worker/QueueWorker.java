package com.alipay.apmobilesecuritysdk.worker;

/**
 * The worker thread's body: runs the executor's tasks in order until the queue is empty, then
 * clears the executor's worker, under the executor's lock, so the next execute starts a new one.
 */
final class QueueWorker implements Runnable {

	private final SerialExecutor owner;

	QueueWorker(SerialExecutor executor) {
		this.owner = executor;
	}

	public void run() {
		while (true) {
			Runnable task;
			// Polling and clearing the worker share the lock that execute takes. A task added
			// while the queue empties is therefore either polled here or starts a new worker.
			synchronized (owner) {
				task = owner.tasks.poll();
				if (task == null) {
					owner.worker = null;
					return;
				}
			}
			// Tasks run outside the lock, so execute can add tasks while one is running.
			task.run();
		}
	}
}
