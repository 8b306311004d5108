package com.weldeno.core.config;

import android.content.Context;

import com.ixdevel.mwsdk.utils.PreferenceUtil;

/**
 * Values the SDK keeps across runs, in the preferences.
 */
public class ConfigStore {
	private static final String KEY_OAID = "sdk_oaid";

	public static String getOaid(Context context) {
		return PreferenceUtil.getString(context, KEY_OAID, "");
	}

	public static void saveOaid(Context context, String oaid) {
		PreferenceUtil.putString(context, KEY_OAID, oaid);
	}
}
