/*
 * Shows a real-name dialog built in code and posts the name and ID number, signed, to
 * auth/realName. startAuth serves a login that waits on the check, with a dialog that cannot be
 * cancelled and a listener for the outcome. checkAfterLogin offers a cancellable dialog once per
 * user id, remembered in preferences. The AuthInfo stored by isAuthRequired or checkAfterLogin is
 * updated in place after a successful submit, so when it is the session's object, UserSession sees
 * the account as verified.
 */
package com.weldeno.module.auth;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ixdevel.mwsdk.utils.PreferenceUtil;
import com.weldeno.core.UserSession;
import com.weldeno.http.HttpCallback;
import com.weldeno.http.HttpManager;
import com.weldeno.http.HttpRequest;
import com.weldeno.ui.widget.ToastUtil;

import java.util.Map;

/**
 * The real-name check: a dialog with the name and the ID number, submitted to the server.
 */
public class AuthHelper {
	private static final String KEY_OFFERED = "auth_offered_";
	private final Activity activity;
	private AuthInfo authInfo;

	public AuthHelper(Activity activity) {
		this.activity = activity;
	}

	/** Whether the login must pass the check first: the server forces it and the account is not verified. Keeps info to update after a submit. */
	public boolean isAuthRequired(AuthInfo info) {
		this.authInfo = info;
		// Example: forced and not verified gives true; a null info gives false and also replaces
		// the kept info with null.
		return info != null && info.forced && !info.verified;
	}

	/** The check inside a login, for the account saved in UserSession as "userId_auth" / "token_auth". */
	public void startAuth(AuthListener listener) {
		UserSession session = UserSession.getInstance();
		// Both values are read from UserSession, and passing false means the user cannot dismiss
		// the dialog without submitting.
		this.showDialog((String) session.getValue("userId_auth"), (String) session.getValue("token_auth"), false, listener);
	}

	/** After a login: offers the check once to an account that is neither verified nor forced to be. */
	public void checkAfterLogin() {
		UserSession session = UserSession.getInstance();
		AuthInfo info = session.getAuthInfo();
		if (info == null || info.verified || info.forced) {
			return;
		}
		// The key holds the user id, so each account is offered the check once on this device; a
		// null id is concatenated as "null".
		String key = KEY_OFFERED + session.getUserId();
		if ("1".equals(PreferenceUtil.getString(this.activity, key, ""))) {
			return;
		}
		// The flag is saved before the dialog shows, so an offer that is dismissed or fails is not
		// shown again.
		PreferenceUtil.putString(this.activity, key, "1");
		this.authInfo = info;
		this.showDialog(session.getUserId(), (String) session.getValue("token"), true, null);
	}

	private void showDialog(final String userId, final String token, boolean cancelable, final AuthListener listener) {
		final Dialog dialog = new Dialog(this.activity);
		dialog.setTitle("实名认证");
		LinearLayout layout = new LinearLayout(this.activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		final EditText nameField = new EditText(this.activity);
		nameField.setHint("姓名");
		final EditText idField = new EditText(this.activity);
		idField.setHint("身份证号码");
		Button submit = new Button(this.activity);
		submit.setText("提交");
		layout.addView(nameField);
		layout.addView(idField);
		layout.addView(submit);
		dialog.setContentView(layout);
		dialog.setCancelable(cancelable);
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = nameField.getText().toString().trim();
				String idNo = idField.getText().toString().trim();
				// Empty fields after trimming keep the dialog open with a toast, and nothing is
				// sent.
				if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idNo)) {
					ToastUtil.show(AuthHelper.this.activity, "请填写姓名和身份证号码");
					return;
				}
				AuthHelper.this.submit(dialog, userId, token, name, idNo, listener);
			}
		});
		dialog.show();
	}

	private void submit(final Dialog dialog, String userId, String token, String name, String idNo,
			final AuthListener listener) {
		HttpRequest request = new HttpRequest();
		request.setPath("auth/realName");
		request.addAppParams();
		// The request is signed and is not resent after a network failure.
		request.setOptions(true, false);
		request.addParam("userid", userId);
		request.addParam("token", token);
		request.addParam("name", name);
		request.addParam("idno", idNo);
		HttpManager.enqueueForMap(request, new HttpCallback<Map<String, String>>() {
			@Override
			public void onSuccess(Map<String, String> result) {
				// result is null when the answer has no data object; the kept info then stays as
				// it was, but the dialog still closes as a success.
				if (AuthHelper.this.authInfo != null && result != null) {
					AuthHelper.this.authInfo.fillFromMap(result);
				}
				dialog.dismiss();
				ToastUtil.show(AuthHelper.this.activity, "实名认证成功");
				if (listener != null) {
					listener.onAuthSuccess();
				}
			}

			@Override
			public void onFailure(int code, String message) {
				// On failure the dialog also closes, and the server's message is shown and passed
				// to the listener with its code.
				dialog.dismiss();
				ToastUtil.show(AuthHelper.this.activity, message);
				if (listener != null) {
					listener.onAuthFailed(code, message);
				}
			}
		});
	}
}
