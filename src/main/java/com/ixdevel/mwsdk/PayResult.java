/*
 * Immutable pay outcome passed to onPayResult: all five values are fixed by the constructor and
 * exposed through getters only.
 */
package com.ixdevel.mwsdk;

public class PayResult {
    private boolean success;
    private String cpOrder;
    private String sdkOrder;
    private String extension;
    private String errorMsg;

    public PayResult(boolean success, String cpOrder, String sdkOrder, String extension, String errorMsg) {
        this.success = success;
        this.cpOrder = cpOrder;
        this.sdkOrder = sdkOrder;
        this.extension = extension;
        this.errorMsg = errorMsg;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getCpOrder() {
        return cpOrder;
    }

    public String getSdkOrder() {
        return sdkOrder;
    }

    public String getExtension() {
        return extension;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public String toString() {
        // Prints every field, errorMsg included, for logging.
        return "PayResult{success=" + success + ", cpOrder=" + cpOrder + ", sdkOrder=" + sdkOrder
                + ", extension=" + extension + ", errorMsg=" + errorMsg + "}";
    }
}
