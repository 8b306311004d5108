/*
 * Shared holder of the account SDK's startup values, created on the first getInstance call under
 * the class lock. HttpRequest reads the app id, app key, device number and server config from it
 * while it builds requests, so these must be set before any request is sent.
 */
package com.weldeno.core;

import com.weldeno.core.config.SdkConfig;

/**
 * What the account SDK learns while it starts: its settings and the device number.
 */
public class SdkManager {
	private static SdkManager instance;
	private int appId;
	private String appKey;
	private String deviceNo;
	private String clipboardMatch;
	private SdkConfig sdkConfig;

	public static synchronized SdkManager getInstance() {
		if (instance == null) {
			instance = new SdkManager();
		}
		return instance;
	}

	public int getAppId() {
		return this.appId;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public String getAppKey() {
		return this.appKey;
	}

	/**
	 * HttpRequest appends this key to the joined params before it takes the MD5 for "sign".
	 */
	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getDeviceNo() {
		return this.deviceNo;
	}

	public void setDeviceNo(String deviceNo) {
		this.deviceNo = deviceNo;
	}

	public void setClipboardMatch(String clipboardMatch) {
		this.clipboardMatch = clipboardMatch;
	}

	/**
	 * Null until setSdkConfig runs; HttpRequest.getUrl dereferences it.
	 */
	public SdkConfig getSdkConfig() {
		return this.sdkConfig;
	}

	public void setSdkConfig(SdkConfig sdkConfig) {
		this.sdkConfig = sdkConfig;
	}
}
