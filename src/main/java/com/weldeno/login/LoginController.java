/*
 * Chooses between logging in with stored guest credentials and registering a new guest, then
 * relays the handler's outcome to the public LoginCallBack. On success it reads the user id, name
 * and token from UserSession, which the handler fills before calling back. It then starts
 * AuthHelper's post-login check.
 */
package com.weldeno.login;

import android.app.Activity;
import android.text.TextUtils;

import com.weldeno.api.LoginCallBack;
import com.weldeno.core.UserSession;
import com.weldeno.module.auth.AuthHelper;
import com.weldeno.login.handler.GuestLoginHandler;
import com.weldeno.login.handler.LoginCallback;
import com.weldeno.login.handler.NormalLoginHandler;
import com.ixdevel.mwsdk.utils.PreferenceUtil;

public class LoginController implements LoginCallback {
	Activity activity;
	LoginCallBack callBack;

	public LoginController(Activity activity, LoginCallBack callBack) {
		this.activity = activity;
		this.callBack = callBack;
	}

	public void tryAutoLogin() {
		String guestUser = PreferenceUtil.getString(this.activity, "guest_user", "");
		String guestPwd = PreferenceUtil.getString(this.activity, "guest_pwd", "");
		// Both guest_user and guest_pwd must be non-empty to be reused. Otherwise both are cleared
		// and a visitor registration runs; only this path shows the loading dialog.
		if (!TextUtils.isEmpty(guestUser) && !TextUtils.isEmpty(guestPwd)) {
			NormalLoginHandler normalLogin = new NormalLoginHandler(this);
			normalLogin.setCredentials(guestUser, guestPwd);
			normalLogin.startRequest();
		} else {
			PreferenceUtil.putString(this.activity, "guest_user", "");
			PreferenceUtil.putString(this.activity, "guest_pwd", "");
			GuestLoginHandler guestLogin = new GuestLoginHandler(this);
			guestLogin.enableLoading();
			guestLogin.startRequest();
		}
	}

	@Override
	public void onLoginSuccess() {
		String userName = UserSession.getInstance().getUserName();
		// The token comes from the session's generic store and is cast, so it must be a String or
		// null.
		String userToken = (String) UserSession.getInstance().getValue("token");
		String userId = UserSession.getInstance().getUserId();
		this.callBack.success(userId, userName, userToken);
		new AuthHelper(this.activity).checkAfterLogin();
	}

	@Override
	public void onLoginFailed(int code, String message) {
		this.callBack.failed(message);
	}

	@Override
	public Activity getActivity() {
		return this.activity;
	}
}
