package com.alipay.security.mobile.module.logging;

import org.json.JSONException;

/** The body of the thread that LogCleaner.startCleanup starts. */
final class CleanupTask implements Runnable {

	private final LogCleaner owner;

	CleanupTask(LogCleaner cleaner) {
		this.owner = cleaner;
	}

	public void run() {
		try {
			// A JSONException is only printed. The thread then ends and nothing retries.
			owner.cleanOldLogs();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
