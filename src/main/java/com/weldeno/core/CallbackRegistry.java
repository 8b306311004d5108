package com.weldeno.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Callbacks of the game, kept by name ("Init") until the SDK answers them.
 */
public class CallbackRegistry {
	private static CallbackRegistry instance;
	private final Map<String, Object> callbacks = new HashMap<>();

	public static synchronized CallbackRegistry getInstance() {
		if (instance == null) {
			instance = new CallbackRegistry();
		}
		return instance;
	}

	public synchronized void put(String name, Object callback) {
		this.callbacks.put(name, callback);
	}

	public synchronized Object get(String name) {
		return this.callbacks.get(name);
	}
}
