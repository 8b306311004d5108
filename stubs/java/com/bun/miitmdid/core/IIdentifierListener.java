// Stand-in for the OAID SDK's id listener (not the real OAID SDK): it is told whether ids are
// supported and given the supplier that holds them.
package com.bun.miitmdid.core;

import com.bun.miitmdid.supplier.IdSupplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
