package com.ixdevel.mwsdk.utils;

import android.util.Log;

import com.ixdevel.mwsdk.ChannelInfo;
import com.ixdevel.mwsdk.internal.biz.InternalConfig;

/**
 * Debug logs are written only when the channel settings have CH_DEBUG=true, so nothing is written
 * before CHPlatform.init has read them. Error logs are always written.
 */
public class LogUtil {
    private static final String TAG = "CHMWSDK";

    public static boolean isDebugEnable() {
        ChannelInfo channelInfo = InternalConfig.getInstance().getChannelInfo();
        return channelInfo != null && channelInfo.isDebug();
    }

    public static void debugLog(String msg) {
        debugLog(TAG, msg);
    }

    public static void debugLog(String tag, String msg) {
        if (isDebugEnable()) {
            Log.d(tag, msg);
        }
    }

    public static void errorLog(String msg) {
        errorLog(TAG, msg);
    }

    public static void errorLog(String tag, String msg) {
        Log.e(tag, msg);
    }
}
