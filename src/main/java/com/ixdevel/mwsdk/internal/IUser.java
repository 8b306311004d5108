/*
 * CHPlatform reaches the user plugin through UserManager for login, isSupportMethod, setRoleInfo,
 * exit and logEvent; logEvent receives the Bundle built by CHPlatform.event.
 */
package com.ixdevel.mwsdk.internal;

import android.os.Bundle;

import com.ixdevel.mwsdk.CHMethod;
import com.ixdevel.mwsdk.UserExtraData;

/**
 * User plugin (type 1 in ch_plugin_config.xml).
 */
public interface IUser {

    boolean isSupportMethod(CHMethod method);

    void login();

    void loginCustom(String customParams);

    void switchLogin();

    void logout();

    boolean showAccountCenter();

    void setRoleInfo(UserExtraData data);

    void exit();

    void realNameRegister();

    void queryAntiAddiction();

    void logEvent(String eventName, Bundle params);
}
