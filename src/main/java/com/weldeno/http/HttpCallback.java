package com.weldeno.http;

/**
 * Answer of an enqueued request, on the main thread: the answer's data, or its code and message.
 */
public interface HttpCallback<T> {
	void onSuccess(T result);

	void onFailure(int code, String message);
}
