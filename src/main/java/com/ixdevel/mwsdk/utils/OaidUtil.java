package com.ixdevel.mwsdk.utils;

import android.content.Context;

import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;

public class OaidUtil {

    /**
     * Asks the OAID SDK for the device ids; OaidListener stores the OAID in InternalConfig. A
     * missing or failing SDK is only logged.
     */
    public static void requestOaid(Context context) {
        try {
            JLibrary.InitEntry(context);
            int code = MdidSdkHelper.InitSdk(context, true, new OaidListener());
            LogUtil.debugLog("OaidUtil", "InitSdk code: " + code);
        } catch (Throwable e) {
            LogUtil.errorLog("OaidUtil", "requestOaid: " + e);
        }
    }
}
