package com.weldeno.http;

/**
 * The server's answer {"code", "msg", "data"}; code 1 is success. A request that got no answer
 * has a negative code.
 */
public class HttpResponse {
	public int code;
	public String msg;
	public Object data;

	public HttpResponse(int code, String msg, Object data) {
		this.code = code;
		this.msg = msg;
		this.data = data;
	}

	public boolean isSuccess() {
		return this.code == 1;
	}
}
