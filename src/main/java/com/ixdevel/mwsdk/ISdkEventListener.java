package com.ixdevel.mwsdk;

/**
 * The game's listener for platform results. Every call arrives on the main thread.
 */
public interface ISdkEventListener {

    /**
     * code 1 follows a successful init, code 4 a successful login.
     */
    void onResult(int code, int type, String params);

    void onInitResult(InitResult initResult);

    void onLoginResult(LoginResult loginResult);

    void onSwitchLogin(LoginResult loginResult);

    void onLogout();

    void onPayResult(PayResult payResult);

    void onExit();
}
