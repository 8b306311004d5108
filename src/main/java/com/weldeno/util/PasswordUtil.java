package com.weldeno.util;

import com.ixdevel.mwsdk.utils.CryptoUtil;

public class PasswordUtil {
	/** The password as it is stored and sent: its MD5 in lowercase hex. */
	public static String encode(String password) {
		return CryptoUtil.digest(password);
	}
}
