/*
 * Reports whether a usable network exists and names the active connection type, using
 * ConnectivityManager and, for links that are not Wi-Fi, the radio type from TelephonyManager.
 */
package com.ixdevel.mwsdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtil {

	public static boolean isNetworkAvailable(Context context) {
		// A null context, a missing ConnectivityManager, no active network or any exception all
		// give false; a network counts only when NetworkInfo.isAvailable() is true.
		if (context == null) {
			return false;
		}
		
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			
			if (cm == null) {
				return false;
			}

			NetworkInfo netWorkInfo = cm.getActiveNetworkInfo();
			if (netWorkInfo != null && netWorkInfo.isAvailable()) {
				return true;
			}
		} catch (Exception e) {
			return false;
		}
		
		return false;
	}
	
	/**
	 * 获取网络类型
     * @param context 上下文
     * @return 网络类型
     */
    public static String getNetworkType(Context context) {
        // The empty string is the answer for every case that cannot be classified: no service, no
        // active network, no TelephonyManager, an unlisted radio type, or any exception, including
        // one from a null context.
        String network = "";
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return network;
            }
            
            NetworkInfo info = cm.getActiveNetworkInfo();

            if (info == null) {
                return network;
            }

            // Only TYPE_WIFI is named directly; every other active type, such as mobile or
            // ethernet, is classified by the telephony radio type.
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                network = "wifi";
            } else {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

                if (tm == null) {
                    return network;
                }

                int type = tm.getNetworkType();
                if (type == TelephonyManager.NETWORK_TYPE_1xRTT
                        || type == TelephonyManager.NETWORK_TYPE_CDMA
                        || type == TelephonyManager.NETWORK_TYPE_EDGE
                        || type == TelephonyManager.NETWORK_TYPE_GPRS
                        || type == TelephonyManager.NETWORK_TYPE_IDEN) {
                    network = "2g";
                } else if (type == TelephonyManager.NETWORK_TYPE_EVDO_0
                        || type == TelephonyManager.NETWORK_TYPE_EVDO_A
                        || type == TelephonyManager.NETWORK_TYPE_UMTS) {
                    network = "3g";
                } else if (type == TelephonyManager.NETWORK_TYPE_HSDPA
                        || type == TelephonyManager.NETWORK_TYPE_HSUPA) {
                    // Only HSDPA and HSUPA report "3.5g"; EVDO_B, HSPA, EHRPD and HSPAP fall into
                    // "3g" in the next branch.
                    network = "3.5g";
                } else if (type == TelephonyManager.NETWORK_TYPE_EVDO_B
                        || type == TelephonyManager.NETWORK_TYPE_HSPA
                        || type == TelephonyManager.NETWORK_TYPE_EHRPD
                        || type == TelephonyManager.NETWORK_TYPE_HSPAP) {
                    network = "3g";
                } else if (type == TelephonyManager.NETWORK_TYPE_LTE) {
                    // Only LTE maps to "4g"; types not listed here, such as NETWORK_TYPE_NR, leave
                    // the empty string.
                    network = "4g";
                }
            }
        } catch (Exception e) {
            // 忽略
        }

        return network;
    }

}
