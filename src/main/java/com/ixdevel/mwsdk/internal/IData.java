/*
 * Each configured data plugin gets init once per initPlugins run, enterGame on every setRoleInfo
 * and exit on exit(false).
 */
package com.ixdevel.mwsdk.internal;

import com.ixdevel.mwsdk.CHMethod;
import com.ixdevel.mwsdk.PayParams;
import com.ixdevel.mwsdk.UserExtraData;

import org.json.JSONObject;

/**
 * Data plugin (type 3 in ch_plugin_config.xml); several may be configured.
 */
public interface IData {

    void init();

    boolean isSupportMethod(CHMethod method);

    void login();

    void register();

    void enterGame(UserExtraData userExtraData);

    void pay(JSONObject obj);

    void createOrder(PayParams payParams);

    void exit();
}
