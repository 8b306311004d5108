package com.ixdevel.mwsdk.utils;

import com.ixdevel.mwsdk.internal.biz.InternalConfig;

import java.lang.reflect.Method;

public class SdkInitializer {

    public static void initIxdeVelSdk() {
        if (InternalConfig.getInstance().getChannelInfo().getChannelId() != 1016 &&
                InternalConfig.getInstance().getChannelInfo().getChannelId() != 1017) {
            return;
        }

        try {
            Class cls = Class.forName("com.ixdevel.mwsdk.IxdeVelInit");
            Object obj = cls.newInstance();
            Method method = cls.getMethod("initSDK");
            method.invoke(obj);
            LogUtil.debugLog("IxdeVelSdk initSDK is done");
        } catch (Exception e) {
            logInitError(e);
            e.printStackTrace();
        }
    }

    private static void logInitError(Exception e) {
        String errorMsg = "ClassForNameHelper is Exception";
        errorMsg += ": " + e.getMessage();
        LogUtil.errorLog(errorMsg);
    }

}
