/*
 * Holds the login flow shared by guest and normal login. A subclass sends a request whose map
 * response arrives in onSuccess, which validates it into a LoginResult. The login then either
 * completes at once or first goes through real-name authentication via AuthHelper. completeLogin
 * saves credentials through the subclass, stores the result in UserSession, sets the float window
 * and reports success. Each failure path hides the loading dialog and reports to the
 * LoginCallback. result is shared between onSuccess and the auth callbacks, so it is set before
 * startAuth.
 */
package com.weldeno.login.handler;

import android.app.Activity;
import android.text.TextUtils;

import com.weldeno.core.UserSession;
import com.weldeno.http.HttpCallback;
import com.weldeno.module.auth.AuthHelper;
import com.weldeno.module.auth.AuthListener;
import com.weldeno.module.floatview.FloatViewManager;
import com.weldeno.login.LoginResult;
import com.weldeno.module.trace.TraceLog;
import com.ixdevel.mwsdk.internal.LoadingDialog;

import java.util.Map;

public abstract class BaseLoginHandler implements AuthListener, LoginStarter, HttpCallback<Map<String, String>> {
	Activity activity;
	AuthHelper authHelper;
	boolean showLoading;
	LoginCallback callback;
	LoginResult result;

	public BaseLoginHandler(LoginCallback callback) {
		TraceLog.write(this.getClass().getName() + " create");
		this.callback = callback;
		this.activity = callback.getActivity();
		this.authHelper = new AuthHelper(this.activity);
	}

	public void enableLoading() {
		this.showLoading = true;
	}

	protected void showLoadingDialog() {
		// The dialog appears only if enableLoading was called before startRequest.
		// hideLoadingDialog checks the same flag, so starts and stops stay paired.
		if (this.showLoading) {
			LoadingDialog.start(this.activity);
		}

	}

	protected void hideLoadingDialog() {
		if (this.showLoading) {
			LoadingDialog.stop();
		}

	}

	protected abstract void persistCredentials(LoginResult loginResult);

	@Override
	public void onSuccess(Map<String, String> map) {
		// A null map and a map without a userId fail the same way, with code 0, before any state
		// changes.
		if (map == null) {
			this.onFailure(0, "未知错误,接收参数失败(120)");
		} else {
			LoginResult loginResult = new LoginResult(map);
			if (TextUtils.isEmpty(loginResult.userId)) {
				this.onFailure(0, "未知错误,接收参数失败(120)");
			} else {
				this.result = loginResult;
				boolean needAuth = this.authHelper.isAuthRequired(loginResult.extras);
				TraceLog.write(this.getClass().getName() + "_authInLogin:" + needAuth);
				if (needAuth) {
					// The pending user's id, name and token are kept under the *_auth keys while
					// authentication runs. Both auth outcomes clear them.
					this.saveAuthInfo(loginResult);
					this.authHelper.startAuth(this);
				} else {
					this.completeLogin();
				}

			}
		}
	}

	@Override
	public void onFailure(int code, String message) {
		TraceLog.write(this.getClass().getName() + "_failed:" + code);
		this.hideLoadingDialog();
		this.callback.onLoginFailed(code, message);
	}

	protected void completeLogin() {
		this.persistCredentials(this.result);
		// A stored is_bound_phone flag can only set bindMobile to true; it never clears it.
		if (UserSession.getInstance().getBoolean("is_bound_phone")) {
			this.result.bindMobile = true;
		}

		UserSession.getInstance().setLoginResult(this.result);
		FloatViewManager.setFloatWin(this.result.floatWin);
		this.hideLoadingDialog();
		// A subclass overriding shouldSkipSuccess finishes without onLoginSuccess being called,
		// with the dialog already hidden.
		if (!this.shouldSkipSuccess()) {
			this.notifyLoginSuccess();
		}

	}

	protected boolean shouldSkipSuccess() {
		return false;
	}

	protected void notifyLoginSuccess() {
		TraceLog.write(this.getClass().getName() + "_onLoginSuccess");
		this.callback.onLoginSuccess();
	}

	@Override
	public void onAuthCancel() {
		this.onAuthFailed(0, "实名认证已取消");
	}

	@Override
	public void onAuthSuccess() {
		TraceLog.write(this.getClass().getName() + "_authSuccess");
		this.clearAuthInfo();
		this.completeLogin();
	}

	protected void saveAuthInfo(LoginResult loginResult) {
		UserSession.getInstance().put("userId_auth", loginResult.userId);
		UserSession.getInstance().put("userName_auth", loginResult.username);
		UserSession.getInstance().put("token_auth", loginResult.token);
	}

	protected void clearAuthInfo() {
		UserSession.getInstance().put("userId_auth", null);
		UserSession.getInstance().put("userName_auth", null);
		UserSession.getInstance().put("token_auth", null);
	}

	@Override
	public void onAuthFailed(int code, String message) {
		TraceLog.write(this.getClass().getName() + "_authFailed:" + message);
		this.clearAuthInfo();
		// The rejected result is discarded before the failure is reported.
		this.result = null;
		this.hideLoadingDialog();
		this.callback.onLoginFailed(code, message);
	}
}
