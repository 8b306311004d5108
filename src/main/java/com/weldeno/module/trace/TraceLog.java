package com.weldeno.module.trace;

import android.util.Log;

/**
 * Trace of the login steps, in the log under its own tag.
 */
public class TraceLog {
	public static void write(String message) {
		Log.i("TraceLog", message);
	}
}
