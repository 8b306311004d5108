/*
 * Login outcome passed to onLoginResult and onSwitchLogin. Only success is set by the constructor;
 * the public fields stay null or 0 until the user plugin fills them.
 */
package com.ixdevel.mwsdk;

public class LoginResult {
    public String sdkUserId;
    public String sdkToken;
    public String sdkUserName;
    public int hasAdult;
    public int userAge;

    private boolean success;

    public LoginResult(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    public String toString() {
        return "LoginResult{success=" + success + ", sdkUserId=" + sdkUserId + ", sdkToken=" + sdkToken
                + ", sdkUserName=" + sdkUserName + ", hasAdult=" + hasAdult + ", userAge=" + userAge + "}";
    }
}
