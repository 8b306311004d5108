/*
 * Every level logs under the fixed tag AccountSdk; only debug and warn have overloads that also
 * take a Throwable.
 */
package com.weldeno.util;

import android.util.Log;

/**
 * Logs its arguments joined by spaces; a Throwable given first is logged with its stack.
 */
public class LogUtil {
	private static final String TAG = "AccountSdk";

	public static void debug(Object... args) {
		Log.d(TAG, join(args));
	}

	public static void debug(Throwable t, Object... args) {
		Log.d(TAG, join(args), t);
	}

	public static void warn(Object... args) {
		Log.w(TAG, join(args));
	}

	public static void warn(Throwable t, Object... args) {
		Log.w(TAG, join(args), t);
	}

	public static void error(Object... args) {
		Log.e(TAG, join(args));
	}

	/**
	 * A null element is appended as "null" and an empty argument list gives an empty message; for
	 * example ("copyAssets", "a/b") becomes "copyAssets a/b".
	 */
	private static String join(Object[] args) {
		StringBuilder sb = new StringBuilder();
		for (Object arg : args) {
			if (sb.length() > 0) {
				sb.append(' ');
			}
			sb.append(arg);
		}
		return sb.toString();
	}
}
