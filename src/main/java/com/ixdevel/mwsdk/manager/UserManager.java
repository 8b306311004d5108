/*
 * Single entry point for user actions. Each call is forwarded to the user plugin (type 1) from
 * PluginFactory, or to a FakeUser when none could be created. loadPlugin must run before any other
 * method, because it is the only place fakeUser is assigned.
 */
package com.ixdevel.mwsdk.manager;

import android.os.Bundle;

import com.ixdevel.mwsdk.CHMethod;
import com.ixdevel.mwsdk.UserExtraData;
import com.ixdevel.mwsdk.manager.fake.FakeUser;
import com.ixdevel.mwsdk.internal.IUser;
import com.ixdevel.mwsdk.internal.PluginFactory;
import com.ixdevel.mwsdk.utils.LogUtil;

public class UserManager {
    private static UserManager instance;

    private IUser userPlugin;
    /**
     * Set only when userPlugin is null after loadPlugin; exactly one of the two serves every later
     * call.
     */
    private IUser fakeUser;

    private UserManager() {
    }

    public void loadPlugin() {
        // plugin type 1 is the user plugin
        userPlugin = (IUser) PluginFactory.getInstance().createPlugin(1);
        if (userPlugin == null) {
            LogUtil.errorLog("no user plugin loaded, create FakeUser!!!");
            fakeUser = new FakeUser();
        } else {
            LogUtil.debugLog("user plugin loaded!!!");
        }
    }

    public static UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    public boolean isSupportMethod(CHMethod method) {
        if (userPlugin == null) {
            // With no plugin, FakeUser decides which methods are reported as supported.
            return fakeUser.isSupportMethod(method);
        } else {
            return userPlugin.isSupportMethod(method);
        }
    }

    /**
     * 调用登陆接口
     */
    public void login() {
        LogUtil.debugLog("CHUser login is called");
        if (userPlugin == null) {
            fakeUser.login();
        } else {
            userPlugin.login();
        }
    }


    /**
     * 切换账号
     */
    public void switchLogin() {
        LogUtil.debugLog("CHUser switchLogin is called");
        if (userPlugin == null) {
            fakeUser.switchLogin();
        } else {
            userPlugin.switchLogin();
        }
    }


    /**
     * 登出接口
     */
    public void logout() {
        LogUtil.debugLog("CHUser logout is called");
        if (userPlugin == null) {
            fakeUser.logout();
        } else {
            userPlugin.logout();
        }
    }

    /**
     * 上报用户信息接口
     */
    public void setRoleInfo(final UserExtraData data) {
        // Unlike the other delegates, this one writes no debug log.
        if (userPlugin == null) {
            fakeUser.setRoleInfo(data);
        } else {
            userPlugin.setRoleInfo(data);
        }
    }


    /**
     * 退出接口
     */
    public void exit() {
        LogUtil.debugLog("CHUser exit is called");
        if (userPlugin == null) {
            fakeUser.exit();
        } else {
            userPlugin.exit();
        }
    }

    /**
     * 渠道事件
     */
    public void logEvent(String eventName, Bundle params) {
        // eventName and params go to the active implementation as given; this class applies no
        // checks to them.
        LogUtil.debugLog("CHUser logEvent is called");
        if (userPlugin == null) {
            fakeUser.logEvent(eventName, params);
        } else {
            userPlugin.logEvent(eventName, params);
        }
    }

}
