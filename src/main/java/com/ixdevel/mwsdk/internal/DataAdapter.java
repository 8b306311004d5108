/*
 * Base class for data plugins: every IData call is an empty no-op except isSupportMethod, which
 * each subclass must implement, so a plugin overrides only the calls it handles.
 */
package com.ixdevel.mwsdk.internal;

import com.ixdevel.mwsdk.CHMethod;
import com.ixdevel.mwsdk.PayParams;
import com.ixdevel.mwsdk.UserExtraData;

import org.json.JSONObject;

public abstract class DataAdapter implements IData {

    @Override
    public void init() {

    }

    @Override
    public abstract boolean isSupportMethod(CHMethod method);

    @Override
    public void login() {

    }

    @Override
    public void register() {

    }

    @Override
    public void enterGame(UserExtraData userExtraData) {

    }

    @Override
    public void pay(JSONObject obj) {

    }

    @Override
    public void createOrder(PayParams payParams) {

    }

    @Override
    public void exit() {

    }
}
