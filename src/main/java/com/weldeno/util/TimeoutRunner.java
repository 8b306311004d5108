package com.weldeno.util;

/**
 * Runs a job on its own thread and waits for it at most the given time; a job that takes longer
 * goes on alone.
 */
public class TimeoutRunner {
	private final long timeoutMs;

	public TimeoutRunner(long timeoutMs) {
		this.timeoutMs = timeoutMs;
	}

	public void start(Runnable job) {
		Thread thread = new Thread(job, "TimeoutRunner");
		thread.start();
		try {
			thread.join(this.timeoutMs);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		if (thread.isAlive()) {
			LogUtil.warn("TimeoutRunner", "timed out after", this.timeoutMs, "ms");
		}
	}
}
