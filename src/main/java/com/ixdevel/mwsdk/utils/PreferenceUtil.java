/*
 * Reads and writes SDK settings in the private SharedPreferences file chmwsdk_sp, and does nothing
 * or returns a default when the context is null.
 */
package com.ixdevel.mwsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtil {

    private static SharedPreferences getPrefs(Context context) {
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences("chmwsdk_sp", Context.MODE_PRIVATE);
    }

    public static void setChannelId(Context context, String channelId) {
        putString(context, "ChannelId", channelId);
    }

    public static String getChannelId(Context context) {
        return getString(context, "ChannelId", "");
    }

    public static void setFlag(Context context, int flag) {
        // Only 1 stores true; any other value, such as 0 or 2, stores false.
        putBoolean(context, "Flag", flag == 1);
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences prefs = getPrefs(context);
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString(key, value);
        commitEditor(prefsEditor);
    }

    public static String getString(Context context, String key, String defValue) {
        SharedPreferences prefs = getPrefs(context);
        if (prefs == null) {
            // A null context returns the empty string, not defValue.
            return "";
        }
        return prefs.getString(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences prefs = getPrefs(context);
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putBoolean(key, value);
        commitEditor(prefsEditor);
    }

    private static void commitEditor(SharedPreferences.Editor editor) {
        // commit writes to disk synchronously on the calling thread, and its success result is
        // discarded.
        editor.commit();
    }
}
