/*
 * Robolectric tests of channel-dependent SDK rules: plugin configuration, typed SDK parameters,
 * signed event reports, permission requests and the WiFi MAC read. Each test starts from
 * AppHost.newProcess, and channel() installs the ChannelInfo that sets the app key, channel id and
 * server address the code under test sees. Network cases talk to a local SdkServer and wait with
 * settleUntil for an exact line under the CHPlatform tag, as report outcomes only show in the log.
 * Permission cases feed a PermissionHelper by hand and count its completions in finished.
 */
package com.ixdevel.mwsdk;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;

import com.ixdevel.mwsdk.internal.PluginFactory;
import com.ixdevel.mwsdk.internal.SDKParams;
import com.ixdevel.mwsdk.internal.biz.InternalConfig;
import com.ixdevel.mwsdk.manager.UserManager;
import com.ixdevel.mwsdk.utils.DeviceInfoUtil;
import com.ixdevel.mwsdk.utils.PermissionHelper;
import com.ixdevel.mwsdk.utils.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import host.AppHost;
import sdkserver.SdkServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChannelRulesTest {
    private final AppHost host = new AppHost();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Counts calls of the completion callback given to each PermissionHelper from helper(); it
     * starts at 0 in every test because JUnit builds a new instance per test method.
     */
    private int finished;

    @Before
    public void newProcess() {
        AppHost.newProcess();
    }

    /**
     * Only the app key, channel id and server URL vary between tests; 10001 and true stay fixed.
     */
    private void channel(String appKey, int channelId, String serverUrl) {
        InternalConfig.getInstance().setChannelInfo(new ChannelInfo(10001, appKey, channelId, serverUrl, true));
    }

    /**
     * Every message logged under the tag, at any level and in logging order, so a test can look
     * for one exact line.
     */
    private static List<String> errors(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void pluginConfigOfTheStoredChannel() {
        PluginFactory factory = PluginFactory.getInstance();
        // With no stored channel id, plugin type 1 yields an IxdeVelUser, type 2 yields null, and
        // type 3 has no data plugins.
        factory.loadPluginConfig(app, null);
        assertTrue(factory.createPlugin(1) instanceof IxdeVelUser);
        assertNull(factory.createPlugin(2));
        assertTrue(factory.createDataPlugins(3).isEmpty());

        AppHost.newProcess();
        // After a fresh process with channel id 77 stored, the reloaded config has no CH_APPKEY
        // and the loaded user plugin reports Exit as unsupported.
        PreferenceUtil.setChannelId(app, "77");
        PluginFactory.getInstance().loadPluginConfig(app, null);
        SDKParams params = PluginFactory.getInstance().getSDKParams(app, "");
        assertNull(params.getString("CH_APPKEY"));
        UserManager.getInstance().loadPlugin();
        assertFalse(UserManager.getInstance().isSupportMethod(CHMethod.Exit));
    }

    @Test
    public void sdkParamsTypedGetters() {
        // The getters differ on bad input: getInt falls back to 0 for both an unparsable and a
        // missing key, getLong gives null for a missing key, and getFloat throws on an unparsable
        // value.
        SDKParams params = new SDKParams(Map.of("n", "12", "bad", "x", "b", "true"));
        assertEquals(12, params.getInt("n"));
        assertEquals(0, params.getInt("bad"));
        assertEquals(0, params.getInt("missing"));
        assertTrue(params.getBoolean("b"));
        assertNull(params.getLong("missing"));
        assertThrows(NumberFormatException.class, () -> params.getFloat("bad"));
    }

    @Test
    public void reportsAreSignedWithTheAppKeyAndFailuresOnlyLogged() throws Exception {
        SdkServer server = SdkServer.start();
        UserManager.getInstance().loadPlugin();
        EventBean bean = new EventBean();
        bean.setEventId("e1");
        UserExtraData data = new UserExtraData();
        data.setRoleID("r1");
        // The app key the server is configured with, read from its properties file, so the first
        // report is signed with a matching key.
        String key = SdkServer.settings("/assets/ch_developer_config.properties").getProperty("CH_APPKEY");

        channel(key, 1000, "http://127.0.0.1:18086/");
        // Size taken before the call, so get(before) below picks this report and not one received
        // earlier.
        int before = server.received("event/report").size();
        CHPlatform.getInstance().event(bean, data);
        // Waits up to 5000 ms for the success line; the server's answer echoes the event id.
        host.settleUntil(() -> errors("CHPlatform").contains("event/report ok: {\"code\":1,\"msg\":\"ok\",\"data\":{\"eventId\":\"e1\"}}"), 5000);
        assertEquals("r1", server.received("event/report").get(before).get("roleID"));

        // Same server with a different app key: the server answers code 0 with "sn mismatch", and
        // the failure shows only as a log line, with no exception reaching the test.
        channel("other", 1000, "http://127.0.0.1:18086/");
        CHPlatform.getInstance().event(bean, data);
        host.settleUntil(() -> errors("CHPlatform").contains("event/report failed: 0, sn mismatch"), 5000);

        // An address with no listener makes the request fail at the network level, logged with
        // code -1.
        channel(key, 1000, "http://127.0.0.1:1/");
        CHPlatform.getInstance().event(bean, data);
        host.settleUntil(() -> errors("CHPlatform").contains("event/report failed: -1, 网络连接失败"), 5000);
    }

    private PermissionHelper helper() {
        return new PermissionHelper(() -> finished++);
    }

    @Test
    public void interruptedPermissionRequestIsAskedAgain() {
        channel("k", 1000, "");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionHelper helper = helper();
        helper.requestPermissions(activity);
        // Channel 1000 asks for six permissions in the first request.
        assertEquals(6, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);
        // An empty result, as Android delivers for an interrupted request, must not count as
        // completion.
        helper.onRequestPermissionsResult(2, new String[0], new int[0]);
        assertEquals(0, finished);
        // The next result denies only READ_CONTACTS, and instead of finishing the helper asks
        // again for exactly these three permissions.
        helper.onRequestPermissionsResult(2, new String[] {Manifest.permission.READ_CONTACTS}, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION), Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        assertEquals(0, finished);
        // Granting one of them is enough to end the flow, raising finished to 1.
        helper.onRequestPermissionsResult(2, new String[] {Manifest.permission.READ_PHONE_STATE}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(1, finished);

        // the same interruption with everything granted finishes once, at the re-request
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // Request code 2 is reused; finished moves from 1 to 2 and no further.
        helper.onRequestPermissionsResult(2, new String[0], new int[0]);
        helper.onRequestPermissionsResult(2, new String[] {Manifest.permission.READ_CONTACTS}, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(2, finished);
    }

    @Test
    public void macReadFailureSwitchesWifiBackOff() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        // Sets the MAC the read reports while WiFi is off; after getWifiMacAddress the test
        // expects WiFi still disabled.
        shadowOf(wifi.getConnectionInfo()).setMacAddress("02:00:00:00:00:00");
        DeviceInfoUtil.getWifiMacAddress(app);
        assertFalse(wifi.isWifiEnabled());
    }

    @Test
    public void channel1008WaitsForStorageAndPhonePermissions() {
        // Channel 1008 gates completion on READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE;
        // ACCESS_FINE_LOCATION is never granted here, yet the flow finishes.
        channel("k", 1008, "");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionHelper helper = helper();
        helper.requestPermissions(activity);
        int[] denied = {PackageManager.PERMISSION_DENIED};
        // A denied phone permission leaves the flow open and shows a dialog with a "设置" button.
        helper.onRequestPermissionsResult(2, new String[] {Manifest.permission.READ_PHONE_STATE}, denied);
        assertEquals(0, finished);
        host.tap("设置");
        // The settings screen is started for result with request code 4, which onActivityResult
        // must then be given back.
        assertEquals(4, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Returning with both permissions granted ends the flow once.
        helper.onActivityResult(activity, 4, Activity.RESULT_OK, null);
        assertEquals(1, finished);

        // Returning with the phone permission denied again does not finish at once; the flow ends
        // only after "继续" is tapped, and that dialog is closed afterwards.
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        helper.onActivityResult(activity, 4, Activity.RESULT_OK, null);
        host.tap("继续");
        assertEquals(2, finished);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
