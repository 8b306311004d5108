/*
 * Routes payments to the pay plugin (type 2) built by PluginFactory, or to FakePay when none was
 * created. initPlugins must run first; until it does, payPlugin is null and every pay goes to
 * FakePay.
 */
package com.ixdevel.mwsdk.manager;

import com.ixdevel.mwsdk.CHPlatform;
import com.ixdevel.mwsdk.PayParams;
import com.ixdevel.mwsdk.manager.fake.FakePay;
import com.ixdevel.mwsdk.internal.IPay;
import com.ixdevel.mwsdk.internal.PluginFactory;
import com.ixdevel.mwsdk.internal.SdkEventManager;

public class PayManager {
    private static PayManager instance;

    private SdkEventManager eventManager;
    private IPay payPlugin;

    private PayManager() {
    }

    public static PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    public void initPlugins() {
        this.eventManager = CHPlatform.getInstance().getSdkEventManager();
        // plugin type 2 is the pay plugin
        payPlugin = (IPay) PluginFactory.getInstance().createPlugin(2);
    }

    public void pay(PayParams params) {
        // Null covers both a pay entry missing from the config and a plugin that failed to
        // construct.
        if (this.payPlugin == null) {
            FakePay.pay(params);
        } else {
            this.payPlugin.pay(params);
        }
    }
}
