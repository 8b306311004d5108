/*
 * User plugin over the account SDK. login starts its LoginController with auto login and turns the
 * callback into a LoginResult, and exit asks for confirmation before reporting onExit. Both paths
 * deliver through CHPlatform's SdkEventManager, so the game receives them on the main thread.
 */
package com.ixdevel.mwsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ixdevel.mwsdk.internal.UserAdapter;
import com.ixdevel.mwsdk.utils.LogUtil;
import com.weldeno.api.LoginCallBack;
import com.weldeno.core.UserSession;
import com.weldeno.login.LoginController;
import com.weldeno.module.auth.AuthInfo;

/**
 * User plugin (type 1) of the account SDK: login through its LoginController, and an exit confirm.
 */
public class IxdeVelUser extends UserAdapter {
    private Activity activity;

    public IxdeVelUser(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isSupportMethod(CHMethod method) {
        // Exit is the only CHMethod value, and it answers true.
        return method == CHMethod.Exit;
    }

    /**
     * hasAdult is 1 for a verified adult, else 0; userAge is 0 until the account is verified.
     */
    @Override
    public void login() {
        new LoginController(activity, new LoginCallBack() {
            @Override
            public void success(String userId, String userName, String token) {
                LoginResult result = new LoginResult(true);
                // Filled after construction, since LoginResult takes only the success flag; the
                // user id also becomes the params of onResult code 4.
                result.sdkUserId = userId;
                result.sdkUserName = userName;
                result.sdkToken = token;
                // The age data is read from the session after the callback succeeds, not from the
                // callback's arguments.
                AuthInfo authInfo = UserSession.getInstance().getAuthInfo();
                if (authInfo != null && authInfo.verified) {
                    result.hasAdult = authInfo.adult ? 1 : 0;
                    result.userAge = authInfo.age;
                }
                CHPlatform.getInstance().getSdkEventManager().onLoginResult(result);
            }

            @Override
            public void failed(String message) {
                LogUtil.errorLog("IxdeVelUser login failed: " + message);
                // A failed login carries no ids and gets no onResult code 4, only onLoginResult
                // with success false.
                CHPlatform.getInstance().getSdkEventManager().onLoginResult(new LoginResult(false));
            }
        }).tryAutoLogin();
    }

    @Override
    public void exit() {
        // The negative button has no listener, so it only closes the dialog and the game gets no
        // onExit.
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CHPlatform.getInstance().getSdkEventManager().onExit();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
