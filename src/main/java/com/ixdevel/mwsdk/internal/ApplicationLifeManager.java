/*
 * Forwards the host Application's lifecycle to listener classes named in the app's manifest
 * meta-data. The host calls onAttachBaseContext first. It installs MultiDex, hands the context to
 * CHPlatform, creates every listener named under CH_SDK_PROXY_APPLICATION_NAME (comma-separated)
 * and then the one under CH_GAME_PROXY_APPLICATION_NAME, and notifies them. onCreate,
 * onConfigurationChanged and onTerminate later walk the same list in registration order, so SDK
 * listeners hear each event before the game listener. With no such meta-data the list stays null
 * and every callback does nothing.
 */
package com.ixdevel.mwsdk.internal;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Process;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.ixdevel.mwsdk.CHPlatform;
import com.ixdevel.mwsdk.IApplicationListener;
import com.ixdevel.mwsdk.IApplicationTerminateExtListener;
import com.ixdevel.mwsdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ApplicationLifeManager {
    /**
     * Null until the first listener is added; each notifier checks for null instead of relying on
     * an empty list.
     */
    private List<IApplicationListener> listeners;
    private Application application;

    public ApplicationLifeManager(Application application) {
        this.application = application;
        if (LogUtil.isDebugEnable()) {
            // Only done when debug logging is on, because it walks the running-process list to
            // find this process.
            logProcessInfo(application);
        }
    }

    public void onAttachBaseContext(Context base) {
        LogUtil.debugLog("ApplicationLifeManager", "attachBaseContext");
        // Installed before any listener class is loaded by name, so Class.forName can find classes
        // that live in secondary dex files.
        MultiDex.install(base);
        CHPlatform.getInstance().onAppAttachBaseContext(application, base);
        // Must come before the notify call; the listeners created here receive this same base
        // context in onProxyAttachBaseContext.
        registerListeners(base);
        notifyAttachBaseContext(base);
    }

    public void onCreate() {
        LogUtil.debugLog("ApplicationLifeManager", "onCreate");
        if (listeners != null) {
            for (IApplicationListener listener : listeners) {
                listener.onProxyCreate();
            }
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        LogUtil.debugLog("ApplicationLifeManager", "onConfigurationChanged");
        if (listeners != null) {
            for (IApplicationListener listener : listeners) {
                listener.onProxyConfigurationChanged(newConfig);
            }
        }
    }

    public void onTerminate() {
        LogUtil.debugLog("ApplicationLifeManager", "onTerminate");
        if (listeners != null) {
            for (IApplicationListener listener : listeners) {
                // Only listeners that also implement the terminate extension hear about
                // termination; plain IApplicationListener instances are skipped.
                if (listener instanceof IApplicationTerminateExtListener) {
                    ((IApplicationTerminateExtListener) listener).onProxyTerminate();
                }
            }
        }
    }

    private void registerListeners(Context base) {
        Bundle bundle = getMetaData(base);
        if (bundle.containsKey("CH_SDK_PROXY_APPLICATION_NAME")) {
            // Example: "a.Foo,,.Bar" gives three entries; the empty middle one is skipped, and the
            // other two are loaded in order, with ".Bar" resolved under the base package.
            String[] classes = bundle.getString("CH_SDK_PROXY_APPLICATION_NAME").split(",");
            for (String className : classes) {
                if (!TextUtils.isEmpty(className)) {
                    LogUtil.debugLog("ApplicationLifeManager", "add a new sdk application listener:" + className);
                    IApplicationListener listener = createListener(className);
                    if (listener != null) {
                        addListener(listener);
                    }
                }
            }
        }
        if (bundle.containsKey("CH_GAME_PROXY_APPLICATION_NAME")) {
            String className = bundle.getString("CH_GAME_PROXY_APPLICATION_NAME");
            // Only one game listener is read, and its value is not split on commas.
            IApplicationListener listener = createListener(className);
            if (listener != null) {
                LogUtil.debugLog("ApplicationLifeManager", "add a game application listener:" + className);
                addListener(listener);
            }
        }
    }

    private void addListener(IApplicationListener listener) {
        if (this.listeners == null) {
            this.listeners = new ArrayList<>(2);
        }
        this.listeners.add(listener);
    }


    private void notifyAttachBaseContext(Context base) {
        if (listeners != null) {
            for (IApplicationListener listener : listeners) {
                listener.onProxyAttachBaseContext(base);
            }
        }
    }

    /**
     * A leading "." is prefixed with the base package, for example ".FooApp" becomes
     * "com.ixdevel.mwsdk.FooApp". A class that exists but does not implement IApplicationListener
     * throws ClassCastException, which is not caught here.
     */
    private IApplicationListener createListener(String className) {
        if (className == null || ConfigFileReader.isEmpty(className)) {
            return null;
        }
        // 兼容基础包名.
        if (className.startsWith(".")) {
            className = "com.ixdevel.mwsdk" + className;
        }

        try {
            Class<?> aClass = Class.forName(className);
            // Needs an accessible no-argument constructor; otherwise InstantiationException or
            // IllegalAccessException lands in the handlers below.
            return (IApplicationListener) aClass.newInstance();
        } catch (ClassNotFoundException e) {
            // Each failure is only printed; returning null makes registerListeners skip this class
            // and go on with the rest.
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }


    private Bundle getMetaData(Context base) {
        PackageManager packageManager = base.getPackageManager();
        try {
            ApplicationInfo info = packageManager.getApplicationInfo(base.getPackageName(), PackageManager.GET_META_DATA);
            if (info != null && info.metaData != null) {
                return info.metaData;
            }
        } catch (PackageManager.NameNotFoundException ignored) {

        }
        // Returning an empty Bundle instead of null lets registerListeners call containsKey
        // directly, so a missing package or absent meta-data simply means no listeners.
        return new Bundle();
    }

    private void logProcessInfo(Context base) {
        int myPid = Process.myPid();
        ActivityManager activityManager = (ActivityManager) base.getSystemService(Context.ACTIVITY_SERVICE);
        String processName = null;
        // processName stays null when no entry matches this pid, and the log line then prints
        // "null".
        for (ActivityManager.RunningAppProcessInfo info : activityManager.getRunningAppProcesses()) {
            if (info.pid == myPid) {
                processName = info.processName;
                break;
            }
        }
        LogUtil.debugLog("ApplicationLifeManager", "Process Info:" + myPid + ", " + processName);
    }
}
