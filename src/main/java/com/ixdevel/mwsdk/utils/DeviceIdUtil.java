package com.ixdevel.mwsdk.utils;

import android.Manifest;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Random;

public class DeviceIdUtil {

    public static String getImei(Context context) {
        String imei = "";

        if (PermissionHelper.checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            LogUtil.debugLog("has permission");
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = tm.getDeviceId();
            String simSerial = tm.getSimSerialNumber();
            saveSimSerial(context, simSerial);
        } else {
            if (!TextUtils.isEmpty(loadImei(context))) {
                return loadImei(context);
            } else {
                imei = generateRandomId();
            }
        }

        if (TextUtils.isEmpty(imei)) {
            imei = generateRandomId();
        }

        saveImei(context, imei);

        return imei;
    }

    public static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        if (TextUtils.isEmpty(androidId)) {
            androidId = generateRandomId();
        }

        return androidId;
    }

    public static String getSimSerial(Context context) {
        if (!TextUtils.isEmpty(loadSimSerial(context))) {
            return loadSimSerial(context);
        } else {
            String simSerial = generateRandomId();
            saveSimSerial(context, simSerial);
            return simSerial;

        }
    }

    private static void saveImei(Context context, String imei) {
        PreferenceUtil.putString(context, "Device_IMEI", imei);
    }

    private static String loadImei(Context context) {
        return PreferenceUtil.getString(context, "Device_IMEI", "");
    }

    private static void saveSimSerial(Context context, String simSerial) {
        PreferenceUtil.putString(context, "SimSerial", simSerial);
    }

    private static String loadSimSerial(Context context) {
        return PreferenceUtil.getString(context, "SimSerial", "");
    }

    private static String generateRandomId() {
        StringBuffer sb = new StringBuffer("666666");
        for (int i = 0; i < 9; i++) {
            sb.append(new Random().nextInt(10));
        }
        return sb.toString();
    }

}
