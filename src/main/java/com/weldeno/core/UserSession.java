/*
 * Keeps the last LoginResult and a map of values for this run. setLoginResult copies the id, name
 * and token into the map under "userId", "userName" and "token", where the getters read them.
 * Other values, such as the "userId_auth" entry AuthHelper reads, live in the same map.
 */
package com.weldeno.core;

import com.weldeno.login.LoginResult;
import com.weldeno.module.auth.AuthInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in account and the values kept with it for this run.
 */
public class UserSession {
	private static UserSession instance;
	private final Map<String, Object> values = new HashMap<>();
	private LoginResult loginResult;

	public static synchronized UserSession getInstance() {
		if (instance == null) {
			instance = new UserSession();
		}
		return instance;
	}

	public void setLoginResult(LoginResult loginResult) {
		this.loginResult = loginResult;
		// loginResult must be non-null here; a null field is stored as a null value.
		this.put("userId", loginResult.userId);
		this.put("userName", loginResult.username);
		this.put("token", loginResult.token);
	}

	/** The real-name data of the signed-in account, null before a login. */
	public AuthInfo getAuthInfo() {
		return this.loginResult == null ? null : this.loginResult.extras;
	}

	public String getUserId() {
		return (String) this.getValue("userId");
	}

	public String getUserName() {
		return (String) this.getValue("userName");
	}

	public void put(String key, Object value) {
		this.values.put(key, value);
	}

	public Object getValue(String key) {
		return this.values.get(key);
	}

	/**
	 * Only a stored Boolean.TRUE gives true; a missing key or the string "true" gives false.
	 */
	public boolean getBoolean(String key) {
		return Boolean.TRUE.equals(this.values.get(key));
	}
}
