/*
 * Receives how a real-name check ended: cancelled, passed, or failed with a code.
 */
package com.weldeno.module.auth;

public interface AuthListener {
	void onAuthCancel();

	void onAuthSuccess();

	void onAuthFailed(int code, String message);
}
