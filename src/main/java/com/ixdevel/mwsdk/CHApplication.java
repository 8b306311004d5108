/*
 * Forwards the Application lifecycle to one ApplicationLifeManager, calling the framework's super
 * method before each forward so the base class finishes its own work first.
 */
package com.ixdevel.mwsdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.ixdevel.mwsdk.internal.ApplicationLifeManager;

/**
 * The Application named in the manifest: hands its lifecycle to ApplicationLifeManager.
 */
public class CHApplication extends Application {
    private ApplicationLifeManager lifeManager;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate and the later callbacks, so building the manager
        // here means lifeManager is already set whenever they use it.
        lifeManager = new ApplicationLifeManager(this);
        lifeManager.onAttachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        lifeManager.onCreate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        lifeManager.onConfigurationChanged(newConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        lifeManager.onTerminate();
    }
}
