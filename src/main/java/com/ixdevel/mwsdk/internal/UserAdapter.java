/*
 * Base class for user plugins: each IUser call defaults to a no-op, showAccountCenter returns
 * false, and isSupportMethod is left abstract so each subclass states which methods it handles.
 */
package com.ixdevel.mwsdk.internal;

import android.os.Bundle;

import com.ixdevel.mwsdk.CHMethod;
import com.ixdevel.mwsdk.UserExtraData;

public abstract class UserAdapter implements IUser {

    @Override
    public abstract boolean isSupportMethod(CHMethod method);

    @Override
    public void login() {

    }

    @Override
    public void loginCustom(String customParams) {

    }

    @Override
    public void switchLogin() {

    }

    @Override
    public void logout() {

    }

    @Override
    public boolean showAccountCenter() {
        // Returning false tells callers that no account center was shown, unless a subclass
        // overrides this.
        return false;
    }

    @Override
    public void setRoleInfo(UserExtraData data) {

    }

    @Override
    public void exit() {

    }

    @Override
    public void realNameRegister() {

    }

    @Override
    public void queryAntiAddiction() {

    }

    @Override
    public void logEvent(String eventName, Bundle params) {

    }
}
