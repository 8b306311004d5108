package com.ixdevel.mwsdk.internal.biz.http;

/**
 * Answer of a synchronous request: the server's code and message, and the answer itself (null
 * when the request failed).
 */
public class SyncResult<T> {
    private int code;
    private String msg;
    private T data;

    public SyncResult(int code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
