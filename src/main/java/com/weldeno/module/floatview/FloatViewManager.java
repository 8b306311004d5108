package com.weldeno.module.floatview;

import com.weldeno.util.LogUtil;

/**
 * Keeps the login answer's float window setting ("1": the account may use the float window).
 */
public class FloatViewManager {
	private static String floatWin;

	public static void setFloatWin(String value) {
		floatWin = value;
		LogUtil.debug("FloatViewManager", "floatWin", value);
	}
}
