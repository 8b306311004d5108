// Stand-in for the OAID SDK's id supplier (not the real OAID SDK): the ids the listener reads.
package com.bun.miitmdid.supplier;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();

    void shutDown();
}
