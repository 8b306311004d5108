/*
 * Single entry point that starts a login handler's network request.
 */
package com.weldeno.login.handler;

public interface LoginStarter {
	void startRequest();
}
