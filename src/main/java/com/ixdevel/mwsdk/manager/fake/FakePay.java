package com.ixdevel.mwsdk.manager.fake;

import com.ixdevel.mwsdk.CHPlatform;
import com.ixdevel.mwsdk.PayParams;
import com.ixdevel.mwsdk.PayResult;
import com.ixdevel.mwsdk.utils.LogUtil;

/**
 * Used when no pay plugin is configured: every order is answered as not paid.
 */
public class FakePay {

    public static void pay(PayParams params) {
        LogUtil.errorLog("FakePay", "no pay plugin, order not paid: " + params.getOrderID());
        PayResult result = new PayResult(false, params.getOrderID(), null, params.getExtension(), "no pay plugin");
        CHPlatform.getInstance().getSdkEventManager().onPayResult(result);
    }
}
