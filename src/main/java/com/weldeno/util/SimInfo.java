package com.weldeno.util;

/**
 * The SIM as the init request reports it: the operator type (0 unknown, 1 mobile, 2 unicom,
 * 3 telecom), or -1 when no SIM is ready.
 */
public class SimInfo {
	private final boolean ready;
	private final int operator;

	public SimInfo(boolean ready, int operator) {
		this.ready = ready;
		this.operator = operator;
	}

	public String getValue() {
		return this.ready ? String.valueOf(this.operator) : "-1";
	}
}
