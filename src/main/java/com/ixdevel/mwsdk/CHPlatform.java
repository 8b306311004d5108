/*
 * Holds the single platform object the game calls for start-up, login, exit and role and event
 * reporting. init stores the Activity, builds ChannelInfo from the SDK params into InternalConfig
 * and starts a permission request. Only when PermissionHelper reports the request finished does
 * initPlugins start the user, pay and data plugins and send the init result. Role data then goes
 * to the user plugin, each data plugin and the server, and events go to the user plugin and the
 * server. Results reach the game through the shared SdkEventManager.
 */
package com.ixdevel.mwsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.ixdevel.mwsdk.internal.IData;
import com.ixdevel.mwsdk.internal.PluginFactory;
import com.ixdevel.mwsdk.internal.SDKParams;
import com.ixdevel.mwsdk.internal.SdkEventManager;
import com.ixdevel.mwsdk.internal.biz.InternalConfig;
import com.ixdevel.mwsdk.internal.biz.http.HttpClient;
import com.ixdevel.mwsdk.internal.biz.http.IRequestListener;
import com.ixdevel.mwsdk.internal.biz.http.Params;
import com.ixdevel.mwsdk.manager.PayManager;
import com.ixdevel.mwsdk.manager.UserManager;
import com.ixdevel.mwsdk.utils.DeviceInfoUtil;
import com.ixdevel.mwsdk.utils.LogUtil;
import com.ixdevel.mwsdk.utils.OaidUtil;
import com.ixdevel.mwsdk.utils.PermissionCallback;
import com.ixdevel.mwsdk.utils.PermissionHelper;
import com.ixdevel.mwsdk.utils.SdkInitializer;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's entry to the channel layer. init must come first; its result reaches the listener
 * once the permission request is over.
 */
public class CHPlatform {
    private static final String TAG = "CHPlatform";

    /**
     * Created lazily on the first getInstance call and then reused for the life of the process.
     */
    private static CHPlatform instance;

    /**
     * Null until init runs; IxdeVelInit reads it through getContext.
     */
    private Activity context;
    private SdkEventManager sdkEventManager = new SdkEventManager();
    /**
     * Created in init, so the Activity result and permission forwards near the end of the class
     * need init to have run first.
     */
    private PermissionHelper permissionHelper;
    /**
     * Starts as an empty list, so exit(false) and setRoleInfo loop over nothing until initPlugins
     * fills it.
     */
    private List<IData> dataPlugins = new ArrayList<>();

    private CHPlatform() {
    }

    public static CHPlatform getInstance() {
        if (instance == null) {
            instance = new CHPlatform();
        }
        return instance;
    }

    public void setSDKListener(ISdkEventListener listener) {
        sdkEventManager.setListener(listener);
    }

    public SdkEventManager getSdkEventManager() {
        return sdkEventManager;
    }

    /**
     * The Activity given to init.
     */
    public Activity getContext() {
        return context;
    }

    public ChannelInfo getChannelInfo() {
        return InternalConfig.getInstance().getChannelInfo();
    }

    /**
     * Only writes a debug log; like onCreate and the lifecycle forwards further down, it starts no
     * work.
     */
    public void onAppAttachBaseContext(Application application, Context base) {
        LogUtil.debugLog(TAG, "onAppAttachBaseContext");
    }

    /**
     * Reads the settings and asks for permissions; the rest of the start runs when the request is
     * over (at once when everything is already granted).
     */
    public void init(final Activity activity) {
        this.context = activity;
        PluginFactory factory = PluginFactory.getInstance();
        factory.loadSourceInfo(activity);

        SDKParams params = factory.getSDKParams(activity, null);
        // Boolean.TRUE.equals turns a null CH_DEBUG into false instead of unboxing null.
        ChannelInfo channelInfo = new ChannelInfo(params.getInt("CH_APPID"), params.getString("CH_APPKEY"),
                params.getInt("CH_CHANNELID"), params.getString("CH_SERVER_URL"),
                Boolean.TRUE.equals(params.getBoolean("CH_DEBUG")));
        // Stored before the permission request starts, because initPlugins later reads the channel
        // id back from InternalConfig through getChannelInfo.
        InternalConfig.getInstance().setChannelInfo(channelInfo);
        LogUtil.debugLog(TAG, "init: " + channelInfo);

        factory.loadPluginConfig(activity, null);
        OaidUtil.requestOaid(activity);

        // initPlugins runs only from this callback, so no plugin starts and no init result is sent
        // unless PermissionHelper calls permissionRequestFinish.
        permissionHelper = new PermissionHelper(new PermissionCallback() {
            @Override
            public void permissionRequestFinish() {
                initPlugins(activity);
            }
        });
        permissionHelper.requestPermissions(activity);
    }

    /**
     * On channels 1016 and 1017 the IxdeVel SDK started by SdkInitializer gives the init result;
     * elsewhere it is given here.
     */
    private void initPlugins(Activity activity) {
        LogUtil.debugLog(TAG, "permission request finished");
        DeviceInfoUtil.activateDevice(activity);
        UserManager.getInstance().loadPlugin();
        PayManager.getInstance().initPlugins();

        // A new list replaces the field, so a second run of initPlugins holds only the plugins
        // created in that run.
        dataPlugins = new ArrayList<>();
        // plugin type 3 is the data plugin
        for (Object plugin : PluginFactory.getInstance().createDataPlugins(3)) {
            IData data = (IData) plugin;
            data.init();
            dataPlugins.add(data);
        }

        SdkInitializer.initIxdeVelSdk();

        // Example: channel 1016 gets no result here and waits for the account SDK's callback,
        // while channel 20 gets InitResult(true) at once, which SdkEventManager turns into
        // onResult(1, 0, "init success") followed by onInitResult.
        int channelId = getChannelInfo().getChannelId();
        if (channelId != 1016 && channelId != 1017) {
            sdkEventManager.onInitResult(new InitResult(true, "init success"));
        }
    }

    public void onCreate(Activity activity) {
        LogUtil.debugLog(TAG, "onCreate");
    }

    public void login(Activity activity) {
        UserManager.getInstance().login();
    }

    public boolean isSupportMethod(CHMethod method) {
        return UserManager.getInstance().isSupportMethod(method);
    }

    /**
     * true runs the user plugin's exit flow; false tells the data plugins the game is closing.
     */
    public void exit(boolean showExit) {
        // With false the game's listener gets no onExit from here; only each data plugin's exit
        // runs.
        if (showExit) {
            UserManager.getInstance().exit();
        } else {
            for (IData data : dataPlugins) {
                data.exit();
            }
        }
    }

    public void setRoleInfo(UserExtraData data) {
        // Order: the user plugin gets the data first, then each data plugin's enterGame, then the
        // server report.
        UserManager.getInstance().setRoleInfo(data);
        for (IData plugin : dataPlugins) {
            plugin.enterGame(data);
        }

        Params params = new Params("role/report");
        // dataType is the only int in UserExtraData, so it is turned into text; dataType 2 is sent
        // as "2".
        params.put("dataType", String.valueOf(data.getDataType()));
        params.put("serverID", data.getServerID());
        params.put("serverName", data.getServerName());
        params.put("roleID", data.getRoleID());
        params.put("roleName", data.getRoleName());
        params.put("roleLevel", data.getRoleLevel());
        params.put("gameBalance", data.getGameBalance());
        params.put("power", data.getPower());
        params.put("extra", data.getExtra());
        params.put("vipLevel", data.getVipLevel());
        params.put("partyName", data.getPartyName());
        params.put("roleCreateTime", data.getRoleCreateTime());
        params.put("partyId", data.getPartyId());
        params.put("gameRoleGender", data.getGameRoleGender());
        params.put("gameRolePower", data.getGameRolePower());
        params.put("partyRoleId", data.getPartyRoleId());
        params.put("partyRoleName", data.getPartyRoleName());
        params.put("professionId", data.getProfessionId());
        params.put("profession", data.getProfession());
        params.put("friendlist", data.getFriendlist());
        // appId and channelId come from the ChannelInfo stored by init and deviceNo from
        // InternalConfig; every other value is passed as the game set it.
        params.put("appId", String.valueOf(getChannelInfo().getAppId()));
        params.put("channelId", String.valueOf(getChannelInfo().getChannelId()));
        params.put("deviceNo", InternalConfig.getInstance().getDeviceNo());
        report(params);
    }

    public void event(EventBean bean, UserExtraData data) {
        Bundle bundle = new Bundle();
        bundle.putString("eventId", bean.getEventId());
        bundle.putString("eventName", bean.getEventName());
        bundle.putString("eventDesc", bean.getEventDesc());
        bundle.putString("stageId", bean.getStageId());
        bundle.putString("stageName", bean.getStageName());
        bundle.putString("eventTypeId", bean.getEventTypeId());
        bundle.putString("eventTypeName", bean.getEventTypeName());
        bundle.putString("eventStatus", bean.getEventStatus());
        bundle.putString("forwardEventId", bean.getForwardEventId());
        bundle.putString("eventExt", bean.getEventExt());
        UserManager.getInstance().logEvent(bean.getEventName(), bundle);

        Params params = new Params("event/report");
        // Copies all ten event keys set above under the same names, so logEvent and the server see
        // the same values.
        for (String key : bundle.keySet()) {
            params.put(key, bundle.getString(key));
        }
        // data must be non-null, since its getters are called here; only roleID and serverID of
        // the role are added to the event report.
        params.put("roleID", data.getRoleID());
        params.put("serverID", data.getServerID());
        report(params);
    }

    /**
     * A failed report is only logged.
     */
    private void report(final Params params) {
        // The method returns without waiting, and a success is also only logged, so no report
        // outcome ever reaches the game.
        HttpClient.postGetJson(params, new IRequestListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                LogUtil.debugLog(TAG, params.getPath() + " ok: " + result);
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtil.errorLog(TAG, params.getPath() + " failed: " + code + ", " + msg);
            }
        });
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        permissionHelper.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * These lifecycle forwards only write a debug log.
     */
    public void onPause(Activity activity) {
        LogUtil.debugLog(TAG, "onPause");
    }

    public void onStop(Activity activity) {
        LogUtil.debugLog(TAG, "onStop");
    }

    public void onStart(Activity activity) {
        LogUtil.debugLog(TAG, "onStart");
    }

    public void onRestart(Activity activity) {
        LogUtil.debugLog(TAG, "onRestart");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        LogUtil.debugLog(TAG, "onConfigurationChanged");
    }

    public void onNewIntent(Intent intent) {
        LogUtil.debugLog(TAG, "onNewIntent");
    }
}
