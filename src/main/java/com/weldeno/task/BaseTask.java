package com.weldeno.task;

import android.os.Handler;
import android.os.Looper;

/**
 * A background job in three steps: onPreExecute on the caller's thread, doInBackground on a worker
 * thread, onPostExecute with its result on the main thread.
 */
public abstract class BaseTask {
	public void onPreExecute() {
	}

	public abstract Object doInBackground();

	public void onPostExecute(Object result) {
	}

	public void execute() {
		this.onPreExecute();
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Object result = BaseTask.this.doInBackground();
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						BaseTask.this.onPostExecute(result);
					}
				});
			}
		}, this.getClass().getSimpleName()).start();
	}
}
