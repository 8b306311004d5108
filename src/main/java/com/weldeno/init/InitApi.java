/*
 * Builds two HTTP calls made during startup: a blocking fetch of the init config and a one-time
 * device activation report. The config fetch either returns the response's JSON body or throws an
 * IOException. The activation report is sent only when no device number is stored under guest_dn.
 * The newly generated number is set on SdkManager at once, but it is written back to preferences
 * only from the success callback. So a failed report leaves the key empty, and the next call
 * generates and reports again.
 */
package com.weldeno.init;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.weldeno.core.SdkManager;
import com.weldeno.http.HttpCallback;
import com.weldeno.http.HttpManager;
import com.weldeno.http.HttpRequest;
import com.weldeno.http.HttpResponse;
import com.ixdevel.mwsdk.utils.DeviceInfoUtil;
import com.weldeno.util.LogUtil;
import com.ixdevel.mwsdk.utils.PreferenceUtil;
import com.weldeno.util.SimInfo;

import java.io.IOException;

import org.json.JSONObject;

public class InitApi {
	/**
	 * Blocks until HttpManager.execute returns, with a 6000 ms timeout set on the request. Any
	 * unsuccessful response becomes an IOException, so a returned value always comes from a
	 * successful response. ret.data is cast, so it must hold a JSONObject.
	 */
	public static JSONObject requestInitConfig(boolean isReAct, SimInfo simInfo) throws IOException {
			HttpRequest request = new HttpRequest();
			request.setTimeout(6000);
			request.setPath("sdk/init");
			request.setOptions(true, true);
			request.addAppParams();
			request.addDeviceNoParam();
			request.addOaidParam();

			request.addParam("mt", Build.MODEL);
			// The flag is inverted on the wire: true sends "0" and false sends "1".
			request.addParam("ra", isReAct ? "0" : "1");
			request.addParam("sim", simInfo.getValue());
			HttpResponse ret = HttpManager.execute(request);

			if (!ret.isSuccess()) {
				throw new IOException("init request exception");
			} else {
				return (JSONObject) ret.data;
			}
	}

	public static void reportDeviceActive(final Activity activity, int appId, String clipboard) {
		String guest_dn = PreferenceUtil.getString(activity, "guest_dn", "");
		boolean firstActivation = false;

		// 首次生成设备号时才上报激活
		if (TextUtils.isEmpty(guest_dn)) {
			guest_dn = DeviceInfoUtil.getDeviceUuid(activity);
			firstActivation = true;
		}

		// The success callback reads the number back from SdkManager rather than from the local
		// variable. It persists whatever SdkManager holds when the response arrives.
		SdkManager.getInstance().setDeviceNo(guest_dn);
		if (firstActivation) {
			HttpRequest request = new HttpRequest();
			request.setPath("stat/deviceActive");
			request.addAppParams();
			request.addChannelParams();
			request.setOptions(true, false);
			request.addDeviceNoParam();
			request.addOaidParam();

			request.addDeviceParams();
			request.addParam("mt", Build.MODEL);
			request.addSystemParams();
			request.addParam("sysv", Build.VERSION.RELEASE);
			request.addParam("clip", clipboard);

			HttpManager.enqueue(request, new HttpCallback<JSONObject>() {
				@Override
				public void onSuccess(JSONObject result) {
					LogUtil.debug("deviceActive success");
					String deviceNo = SdkManager.getInstance().getDeviceNo();
					PreferenceUtil.putString(activity, "guest_dn", deviceNo);
				}

				@Override
				public void onFailure(int code, String message) {
					LogUtil.debug("deviceActive failed", message);
				}
			});
		}
	}
}
