/*
 * Receives a login's account id, name and token, or a failure message.
 */
package com.weldeno.api;

public interface LoginCallBack {
	void success(String userId, String userName, String token);

	void failed(String message);
}
