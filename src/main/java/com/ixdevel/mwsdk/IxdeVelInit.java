package com.ixdevel.mwsdk;

import android.app.Activity;

import com.weldeno.api.InitCallBack;
import com.weldeno.core.CallbackRegistry;
import com.weldeno.init.InitManager;
import com.weldeno.init.MiitHelper;

/**
 * Starts the account SDK on the channels that use it; SdkInitializer builds it by reflection. The
 * account SDK's init result is the platform's init result.
 */
public class IxdeVelInit {

    public void initSDK() {
        Activity activity = CHPlatform.getInstance().getContext();
        CallbackRegistry.getInstance().put("Init", new InitCallBack() {
            @Override
            public void initFinished(boolean success) {
                CHPlatform.getInstance().getSdkEventManager()
                        .onInitResult(new InitResult(success, success ? "init success" : "init failed"));
            }
        });
        MiitHelper.init(activity);
        InitManager initManager = new InitManager(activity);
        initManager.startInit();
        initManager.execute();
    }
}
