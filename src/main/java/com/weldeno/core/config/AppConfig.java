/*
 * The app id and key that ConfigReader.readAppConfig reads from settings.
 */
package com.weldeno.core.config;

public class AppConfig {
	public int appId;
	public String appKey;
}
