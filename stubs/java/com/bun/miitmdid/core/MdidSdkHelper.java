// Stand-in for the OAID SDK (not the real OAID SDK): InitSdk answers the listener at once with
// ids derived from the device's ANDROID_ID (a name-based UUID of ANDROID_ID and the id kind),
// and returns 0, the code for "answered".
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;

import com.bun.miitmdid.supplier.IdSupplier;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class MdidSdkHelper {
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        listener.OnSupport(true, new IdSupplier() {
            @Override
            public String getOAID() {
                return deviceId(androidId, "OAID");
            }

            @Override
            public String getVAID() {
                return deviceId(androidId, "VAID");
            }

            @Override
            public String getAAID() {
                return deviceId(androidId, "AAID");
            }

            @Override
            public void shutDown() {
            }
        });
        return 0;
    }

    private static String deviceId(String androidId, String kind) {
        return UUID.nameUUIDFromBytes((androidId + ":" + kind).getBytes(StandardCharsets.UTF_8)).toString();
    }
}
