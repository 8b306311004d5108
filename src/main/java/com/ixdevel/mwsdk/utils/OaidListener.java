/*
 * Receives the identifier callback from the com.bun.miitmdid SDK, stores the OAID in
 * InternalConfig and logs the OAID, VAID and AAID.
 */
package com.ixdevel.mwsdk.utils;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.supplier.IdSupplier;
import com.ixdevel.mwsdk.internal.biz.InternalConfig;

class OaidListener implements IIdentifierListener {

    /**
     * 保存OAID并输出获取到的各项标识
     */
    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        if (supplier == null) {
            return;
        }

        String oaid = null;
        String vaid = null;
        String aaid = null;
        try {
            // All three ids are read before anything is stored, so an exception from any getter
            // leaves the OAID unset; isSupport is only logged and does not decide whether storing
            // happens.
            oaid = supplier.getOAID();
            vaid = supplier.getVAID();
            aaid = supplier.getAAID();

            InternalConfig.getInstance().setOAID(oaid);

            String idstext = "";

            idstext += ("support: " + (isSupport ? "true" : "false") + "\n");
            idstext += ("OAID: " + oaid + "\n");
            idstext += ("VAID: " + vaid + "\n");
            idstext += ("AAID: " + aaid + "\n");

            supplier.shutDown();

            LogUtil.debugLog("idstext: " + idstext);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }
}
