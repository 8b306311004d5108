package com.ixdevel.mwsdk.manager.fake;

import com.ixdevel.mwsdk.CHMethod;
import com.ixdevel.mwsdk.CHPlatform;
import com.ixdevel.mwsdk.LoginResult;
import com.ixdevel.mwsdk.internal.UserAdapter;
import com.ixdevel.mwsdk.internal.biz.InternalConfig;
import com.ixdevel.mwsdk.utils.LogUtil;

/**
 * Used when no user plugin is configured: login answers a local guest named after the device
 * number, and no optional method (such as Exit) is supported.
 */
public class FakeUser extends UserAdapter {

    @Override
    public boolean isSupportMethod(CHMethod method) {
        return false;
    }

    @Override
    public void login() {
        String deviceNo = InternalConfig.getInstance().getDeviceNo();
        LogUtil.debugLog("FakeUser", "guest login: " + deviceNo);
        LoginResult result = new LoginResult(true);
        result.sdkUserId = deviceNo;
        result.sdkUserName = "guest_" + deviceNo;
        result.sdkToken = "";
        CHPlatform.getInstance().getSdkEventManager().onLoginResult(result);
    }
}
