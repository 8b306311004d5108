package com.ixdevel.mwsdk.internal;

import com.ixdevel.mwsdk.PayParams;

/**
 * Pay plugin (type 2 in ch_plugin_config.xml).
 */
public interface IPay {

    void pay(PayParams params);
}
