/*
 * Maps a login answer's string fields into typed fields. The flag is true only for the exact
 * string "1", and the real-name fields go into an AuthInfo built from the same map.
 */
package com.weldeno.login;

import com.weldeno.module.auth.AuthInfo;

import java.util.Map;

public class LoginResult {
	public boolean bindMobile;
	public String autoToken;
	public String token;
	public String userId;
	public AuthInfo extras;
	public String floatWin;
	public String truePassword;
	public String username;
	public String password;

	public LoginResult(Map<String, String> map) {
		this.fillFromMap(map);
	}

	public void fillFromMap(Map<String, String> map) {
		this.userId = map.get("userid");
		this.token = map.get("token");
		this.autoToken = map.get("auto_token");
		// Any other value, including a missing one, means the mobile is not bound.
		this.bindMobile = "1".equals(map.get("is_bind_mobile"));
		this.floatWin = map.get("float_win");
		this.truePassword = map.get("true_passwd");
		this.username = map.get("username");
		this.password = map.get("passwd");
		this.extras = new AuthInfo(map);
	}
}
