package com.weldeno.module.setting;

import org.json.JSONObject;

/**
 * The answer of the SDK init request; success once an answer has been parsed.
 */
public class InitData {
	private static InitData instance;
	private boolean success;

	public static synchronized InitData getInstance() {
		if (instance == null) {
			instance = new InitData();
		}
		return instance;
	}

	public synchronized void parse(JSONObject json) {
		this.success = true;
	}

	public synchronized void markFailed() {
		this.success = false;
	}

	public synchronized boolean isSuccess() {
		return this.success;
	}
}
