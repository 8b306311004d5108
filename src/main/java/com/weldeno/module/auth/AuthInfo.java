package com.weldeno.module.auth;

import java.util.Map;

/**
 * Real-name data of an account, from a login answer: "is_auth" ("1" verified), "force_auth"
 * ("1" the account must verify before it may play), "age" and "is_adult" ("1" adult).
 */
public class AuthInfo {
	public boolean verified;
	public boolean forced;
	public int age;
	public boolean adult;

	public AuthInfo(Map<String, String> map) {
		this.verified = "1".equals(map.get("is_auth"));
		this.forced = "1".equals(map.get("force_auth"));
		this.age = toInt(map.get("age"));
		this.adult = "1".equals(map.get("is_adult"));
	}

	/** Takes the answer of a real-name submit. */
	public void fillFromMap(Map<String, String> map) {
		this.verified = true;
		this.forced = false;
		this.age = toInt(map.get("age"));
		this.adult = "1".equals(map.get("is_adult"));
	}

	private static int toInt(String value) {
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
