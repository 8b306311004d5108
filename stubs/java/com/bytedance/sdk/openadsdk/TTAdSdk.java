// Stand-in for the ad SDK's entry point (not the real ad SDK): init keeps the configuration and
// getAdManager gives the one ad manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {
    private static final TTAdManager sAdManager = new TTAdManager();

    public static void init(Context context, TTAdConfig config) {
        sAdManager.config = config;
        if (config.debug) {
            Log.d(TTAdManager.TAG, "init appId=" + config.appId + " appName=" + config.appName);
        }
    }

    public static TTAdManager getAdManager() {
        return sAdManager;
    }
}
