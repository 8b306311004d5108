/*
 * Registers a visitor account. When login completes, it saves the username and password under
 * guest_user and guest_pwd, which LoginController reads for later auto-login.
 */
package com.weldeno.login.handler;

import android.text.TextUtils;

import com.weldeno.http.HttpManager;
import com.weldeno.http.HttpRequest;
import com.weldeno.login.LoginResult;
import com.weldeno.util.PasswordUtil;
import com.ixdevel.mwsdk.utils.PreferenceUtil;

public class GuestLoginHandler extends BaseLoginHandler {
	public GuestLoginHandler(LoginCallback callback) {
		super(callback);
	}

	@Override
	protected void persistCredentials(LoginResult loginResult) {
		PreferenceUtil.putString(this.activity, "guest_user", loginResult.username);
		// If the server returned no password, the encoded truePassword is stored instead and also
		// written back into the result.
		if (TextUtils.isEmpty(loginResult.password)) {
			loginResult.password = PasswordUtil.encode(loginResult.truePassword);
		}
		PreferenceUtil.putString(this.activity, "guest_pwd", loginResult.password);
	}

	@Override
	public void startRequest() {
		this.showLoadingDialog();
		HttpRequest request = new HttpRequest();
		request.setPath("register/visitor");
		request.addGuestParams();
		request.addDeviceParams();
		request.addChannelParams();
		request.addAppParams();
		request.setOptions(true, false);
		HttpManager.enqueueForMap(request, this);
	}
}
