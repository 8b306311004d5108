/*
 * Opens the settings asset in the constructor and parses it on the first read, then keeps the
 * Properties for later reads. A missing or unreadable file is logged, and every key then reads as
 * "". Callers read what they need and then call release to close the stream.
 */
package com.weldeno.core.config;

import android.content.Context;

import com.weldeno.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * Reads the SDK settings in assets/IxdeVelSDK/sdk_config.properties. The file stays open until
 * release.
 */
public class ConfigReader {
	private static final String FILE = "IxdeVelSDK/sdk_config.properties";
	private InputStream in;
	private Properties properties;

	public ConfigReader(Context context) {
		try {
			this.in = context.getAssets().open(FILE);
		} catch (IOException e) {
			LogUtil.error("ConfigReader", "no " + FILE, e);
		}
	}

	private String read(String key) {
		if (this.properties == null) {
			this.properties = new Properties();
			// Once properties exists it is never loaded again, even when this load failed.
			if (this.in != null) {
				try {
					this.properties.load(new InputStreamReader(this.in, "UTF-8"));
				} catch (IOException e) {
					LogUtil.error("ConfigReader", "read " + FILE, e);
				}
			}
		}
		// A missing key and a blank value both come back as "", with surrounding spaces trimmed.
		return this.properties.getProperty(key, "").trim();
	}

	public AppConfig readAppConfig() {
		AppConfig appConfig = new AppConfig();
		String appId = this.read("appId");
		// An empty appId gives 0, while any other non-number, such as "12a", throws
		// NumberFormatException.
		appConfig.appId = appId.isEmpty() ? 0 : Integer.parseInt(appId);
		appConfig.appKey = this.read("appKey");
		return appConfig;
	}

	public SdkConfig readSdkConfig() {
		SdkConfig sdkConfig = new SdkConfig();
		sdkConfig.serverUrl = this.read("serverUrl");
		return sdkConfig;
	}

	public String readClipboardMatch() {
		return this.read("clipboardMatch");
	}

	public String readInitToken() {
		return this.read("initToken");
	}

	public void release() {
		if (this.in != null) {
			try {
				this.in.close();
			} catch (IOException e) {
				LogUtil.warn(e, "ConfigReader");
			}
			// Setting the stream to null makes a second release do nothing.
			this.in = null;
		}
	}
}
