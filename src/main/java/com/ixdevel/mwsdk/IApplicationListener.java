package com.ixdevel.mwsdk;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Application lifecycle calls forwarded by ApplicationLifeManager to the classes named in the
 * manifest meta-data.
 */
public interface IApplicationListener {

    void onProxyAttachBaseContext(Context base);

    void onProxyCreate();

    void onProxyConfigurationChanged(Configuration newConfig);
}
