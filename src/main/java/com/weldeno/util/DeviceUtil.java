/*
 * Builds a SimInfo from DeviceInfoUtil, reading the operator type only once a SIM is ready.
 */
package com.weldeno.util;

import android.content.Context;

import com.ixdevel.mwsdk.utils.DeviceInfoUtil;

public class DeviceUtil {
	public static SimInfo getSimInfo(Context context) {
		boolean ready = DeviceInfoUtil.isSimReady(context);
		return new SimInfo(ready, ready ? DeviceInfoUtil.getOperatorType(context) : 0);
	}
}
