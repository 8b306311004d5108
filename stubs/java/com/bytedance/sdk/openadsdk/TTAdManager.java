// Stand-in for the ad SDK's manager (not the real ad SDK): it creates the ad loaders. The
// stand-in needs no permission, so requestPermissionIfNecessary asks for none.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdManager {
    static final String TAG = "TTAdSdk";

    TTAdConfig config;

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    public void requestPermissionIfNecessary(Context context) {
        Log.d(TAG, "requestPermissionIfNecessary: none needed");
    }
}
