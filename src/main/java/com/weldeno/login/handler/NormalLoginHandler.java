/*
 * Logs in with the username and password given to setCredentials, which must be called before
 * startRequest. It writes nothing to preferences. Its persistCredentials only fills a missing
 * username in the result with the one that was sent.
 */
package com.weldeno.login.handler;

import android.text.TextUtils;

import com.weldeno.http.HttpManager;
import com.weldeno.http.HttpRequest;
import com.weldeno.login.LoginResult;
import com.weldeno.util.LogUtil;
import com.weldeno.util.ValidateUtil;

public class NormalLoginHandler extends BaseLoginHandler {
	private String username;
	private String password;

	public NormalLoginHandler(LoginCallback callback) {
		super(callback);
	}

	public void setCredentials(String username, String password) {
		this.username = username;
		this.password = password;
	}

	@Override
	public void startRequest() {
		this.showLoadingDialog();
		HttpRequest request = new HttpRequest();
		request.setPath("login/normalLogin");
		request.addChannelParams();
		request.addAppParams();
		request.addDeviceParams();
		request.addParam("pw", this.password);
		request.addParam("un", this.username);
		// ut is 2 when ValidateUtil treats the username as a phone number and 1 otherwise. For
		// example, a numeric login sends 2 and a plain account name sends 1.
		request.addParam("ut", String.valueOf(ValidateUtil.isPhoneNumber(this.username) ? 2 : 1));
		HttpManager.enqueueForMap(request, this);
	}

	@Override
	public void persistCredentials(LoginResult loginResult) {
		if (TextUtils.isEmpty(loginResult.username)) {
			LogUtil.warn("NormalLoginRequest result.userName null!!!");
			loginResult.username = this.username;
		}
	}
}
