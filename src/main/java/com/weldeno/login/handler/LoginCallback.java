/*
 * Lets login handlers report their outcome and get the Activity they work with.
 */
package com.weldeno.login.handler;

import android.app.Activity;

public interface LoginCallback {
	void onLoginSuccess();

	void onLoginFailed(int code, String message);

	Activity getActivity();
}
