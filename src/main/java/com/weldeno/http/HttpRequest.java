package com.weldeno.http;

import android.content.Context;
import android.os.Build;

import com.ixdevel.mwsdk.CHPlatform;
import com.ixdevel.mwsdk.internal.biz.InternalConfig;
import com.ixdevel.mwsdk.internal.biz.http.HttpClient;
import com.ixdevel.mwsdk.utils.CryptoUtil;
import com.ixdevel.mwsdk.utils.NetworkUtil;
import com.weldeno.core.SdkManager;
import com.weldeno.init.MiitHelper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A form POST to the SDK server: path under the settings' server URL, and its params.
 */
public class HttpRequest {
	private final Map<String, String> params = new LinkedHashMap<>();
	private String path;
	private int timeout = 10000;
	private boolean sign;
	private boolean retry;

	public void setPath(String path) {
		this.path = path;
	}

	public String getUrl() {
		return SdkManager.getInstance().getSdkConfig().serverUrl + this.path;
	}

	public void setTimeout(int timeoutMs) {
		this.timeout = timeoutMs;
	}

	public int getTimeout() {
		return this.timeout;
	}

	/**
	 * sign: the params are sent with "sign", the MD5 of "k=v&k=v" in key order followed by the app
	 * key. retry: a request that fails on the network is sent once more.
	 */
	public void setOptions(boolean sign, boolean retry) {
		this.sign = sign;
		this.retry = retry;
	}

	public boolean isRetry() {
		return this.retry;
	}

	/** A null value is sent as "". */
	public void addParam(String key, String value) {
		this.params.put(key, value == null ? "" : value);
	}

	public void addAppParams() {
		this.addParam("appid", String.valueOf(SdkManager.getInstance().getAppId()));
	}

	public void addChannelParams() {
		this.addParam("chid", String.valueOf(InternalConfig.getInstance().getChannelInfo().getChannelId()));
	}

	public void addDeviceNoParam() {
		this.addParam("dn", SdkManager.getInstance().getDeviceNo());
	}

	public void addOaidParam() {
		this.addParam("oaid", MiitHelper.getOaid());
	}

	public void addDeviceParams() {
		Context context = CHPlatform.getInstance().getContext();
		this.addParam("brand", Build.BRAND);
		this.addParam("net", NetworkUtil.getNetworkType(context));
	}

	public void addSystemParams() {
		this.addParam("os", "android");
		this.addParam("sdkint", String.valueOf(Build.VERSION.SDK_INT));
	}

	/** A guest is known by the device number. */
	public void addGuestParams() {
		this.addDeviceNoParam();
	}

	/** The params as sent, with "sign" when signing is on. */
	public Map<String, String> getParams() {
		Map<String, String> sent = new LinkedHashMap<>(this.params);
		if (this.sign) {
			sent.put("sign", CryptoUtil.digest(HttpClient.convertMapToString(this.params) + SdkManager.getInstance().getAppKey()));
		}
		return sent;
	}
}
