/*
 * Turns each platform result into a Runnable posted to the main looper, where the game's listener
 * is read and called. Because the listener is read when the Runnable runs, a listener set after a
 * result is posted but before it runs still receives it. On success, init and login also make an
 * onResult call before the specific callback.
 */
package com.ixdevel.mwsdk.internal;

import com.ixdevel.mwsdk.ISdkEventListener;
import com.ixdevel.mwsdk.InitResult;
import com.ixdevel.mwsdk.LoginResult;
import com.ixdevel.mwsdk.PayResult;

/**
 * Holds the game's listener and hands it every result on the main thread. Results that arrive
 * while no listener is set are dropped.
 */
public class SdkEventManager {
    private ISdkEventListener listener;

    public void setListener(ISdkEventListener listener) {
        this.listener = listener;
    }

    public void onInitResult(final InitResult result) {
        UIHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                // Example: InitResult(true, "init success") gives onResult(1, 0, "init success")
                // and then onInitResult, while InitResult(false, ...) gives only onInitResult.
                if (result.isSuccess()) {
                    listener.onResult(1, 0, result.getMsg());
                }
                listener.onInitResult(result);
            }
        });
    }

    public void onLoginResult(final LoginResult result) {
        UIHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (result.isSuccess()) {
                    // The params string of code 4 is the SDK user id.
                    listener.onResult(4, 0, result.sdkUserId);
                }
                listener.onLoginResult(result);
            }
        });
    }

    /**
     * Switch login passes the result straight through with no onResult call, whether it succeeded
     * or not.
     */
    public void onSwitchLogin(final LoginResult result) {
        UIHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSwitchLogin(result);
                }
            }
        });
    }

    public void onLogout() {
        UIHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLogout();
                }
            }
        });
    }

    public void onPayResult(final PayResult result) {
        UIHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPayResult(result);
                }
            }
        });
    }

    public void onExit() {
        UIHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onExit();
                }
            }
        });
    }
}
