/*
 * Receives the outcome of the SDK's init as a success flag.
 */
package com.weldeno.api;

public interface InitCallBack {
	void initFinished(boolean success);
}
