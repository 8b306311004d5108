package com.weldeno.core.config;

public class SdkConfig {
	/** Ends with "/", request paths are appended to it. */
	public String serverUrl;
}
