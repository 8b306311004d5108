/*
 * Mutable order holder with orderID and extension, both null until set; the pay plugin receives
 * the whole object.
 */
package com.ixdevel.mwsdk;

/**
 * The game's order handed to the pay plugin.
 */
public class PayParams {
    private String orderID;
    private String extension;

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
