/*
 * Immutable init outcome handed to onInitResult; when success is true, SdkEventManager also sends
 * msg as the params of onResult code 1.
 */
package com.ixdevel.mwsdk;

public class InitResult {
    private boolean success;
    private String msg;

    public InitResult(boolean success, String msg) {
        this.success = success;
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "InitResult{success=" + success + ", msg=" + msg + "}";
    }
}
