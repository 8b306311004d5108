package com.ixdevel.mwsdk.utils;

import android.text.TextUtils;

import java.lang.reflect.Method;

public class MiuiUtil {

    /**
     * A MIUI system sets ro.miui.ui.version.name. SystemProperties is hidden, so it is reached by
     * reflection; any failure counts as not MIUI.
     */
    public static boolean isMiui() {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method get = cls.getMethod("get", String.class);
            String name = (String) get.invoke(null, "ro.miui.ui.version.name");
            return !TextUtils.isEmpty(name);
        } catch (Exception e) {
            return false;
        }
    }
}
