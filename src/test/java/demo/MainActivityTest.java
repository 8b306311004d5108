/*
 * Tests of MainActivity with its SDK, ad and script bridges under Robolectric. Before each test a
 * local SdkServer is started, the process is reset, the recorded ConchJNI scripts and
 * ExportJavaFunction callbacks are emptied, and the activity is launched. Tests then call
 * MainActivity's static entry points as the game script would, wait with host.settle(), and check
 * the views under android.R.id.content, the LayaNative log, the recorded scripts and callbacks,
 * and the reports the server received.
 */
package demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ixdevel.mwsdk.PayParams;
import com.ixdevel.mwsdk.manager.PayManager;
import com.ixdevel.mwsdk.manager.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import host.AppHost;
import host.ExitTrap;
import layaair.game.browser.ConchJNI;
import layaair.game.browser.ExportJavaFunction;
import sdkserver.SdkServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final AppHost host = new AppHost();
    private SdkServer server;
    private MainActivity activity;

    @Before
    public void launch() throws Exception {
        server = SdkServer.start();
        AppHost.newProcess();
        // Both lists are static, so they are emptied before launching, leaving only this test's
        // entries for the exact-content checks.
        ConchJNI.scripts.clear();
        ExportJavaFunction.callbacks.clear();
        activity = (MainActivity) host.launch();
    }

    private static List<String> log() {
        return ShadowLog.getLogsForTag("LayaNative").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    /**
     * The activity's content frame; its child count tells whether an ad view is attached next to
     * the game view.
     */
    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    private Map<String, String> lastReport(String path) {
        List<Map<String, String>> list = server.received(path);
        return list.get(list.size() - 1);
    }

    @Test
    public void startPassesInitThenLoginAndReportsTheRoles() {
        List<String> log = log();
        // The init callback line must be logged, and the login callback line after it.
        int init = log.indexOf("==初始化成功回调=");
        int login = log.indexOf("==登录成功回调==1==");
        assertTrue(init >= 0 && login > init);
        List<Map<String, String>> roles = server.received("role/report");
        // The last three role reports carry data types 1, 2 and 3; sorting makes their order
        // irrelevant.
        List<String> types = roles.subList(roles.size() - 3, roles.size()).stream()
                .map(r -> r.get("dataType")).sorted().collect(Collectors.toList());
        assertEquals(List.of("1", "2", "3"), types);
        assertEquals("10086", lastReport("event/report").get("eventId"));
        // Event 10086 is reported with the tourist id as its role id.
        assertEquals(activity.getTouristId(), lastReport("event/report").get("roleID"));
    }

    @Test
    public void splashAdShowsThenTimesOverLeavingTheGame() {
        assertTrue(log().contains("开屏广告请求成功"));
        assertTrue(log().contains("==开屏广告倒计时结束1==onAdTimeOver"));
        // Once the splash ad times out, only one view is left in the content frame.
        assertEquals(1, content().getChildCount());
    }

    @Test
    public void rewardVideoEndsInSuccessToTheScript() {
        // A reward video ends with exactly one callback recorded and one script line passing
        // "success|" to video_Back.
        MainActivity.openVideo("", "rewardVideo");
        host.settle();
        assertEquals(List.of("MainActivity.openVideo(success)"), ExportJavaFunction.callbacks);
        assertEquals(List.of("gameToolsManager.video_Back(\"success|\");"), ConchJNI.scripts);
    }

    @Test
    public void expressAdIsAttachedThenDeleted() {
        // a close with no banner shown or loading leaves the next one, and a second open replaces the first
        MainActivity.deleteNativeVideo();
        // An open adds the express ad as a second child; a second open keeps two, so the new ad
        // takes the old one's place; delete leaves one.
        MainActivity.openVideo("", "NativeVideo");
        host.settle();
        assertEquals(2, content().getChildCount());
        MainActivity.openVideo("", "NativeVideo");
        host.settle();
        assertEquals(2, content().getChildCount());
        MainActivity.deleteNativeVideo();
        host.settle();
        assertEquals(1, content().getChildCount());
    }

    @Test
    public void deleteBeforeTheExpressAdShowsRemovesItOnShow() {
        // Delete is called before settling, while the opened ad has not yet been shown; after
        // settling only one child remains.
        MainActivity.openVideo("", "NativeVideo");
        MainActivity.deleteNativeVideo();
        host.settle();
        assertEquals(1, content().getChildCount());
    }

    @Test
    public void setUserInfoReportsTheScriptsRole() {
        // The script passes "serverID,serverName,roleID,roleName,roleLevel"; first argument 1 is
        // expected on the server as dataType 2, while 3 stays 3.
        MainActivity.setUserInfo(1, "7,S7,r1,Bob,12");
        host.settle();
        Map<String, String> role = lastReport("role/report");
        assertEquals("2|7|S7|r1|Bob|12", String.join("|", role.get("dataType"), role.get("serverID"),
                role.get("serverName"), role.get("roleID"), role.get("roleName"), role.get("roleLevel")));
        MainActivity.setUserInfo(3, "7,S7,r1,Bob,13");
        host.settle();
        assertEquals("3", lastReport("role/report").get("dataType"));
        assertEquals("13", lastReport("role/report").get("roleLevel"));
    }

    @Test
    public void backKeyWithoutAnExitFlowEndsTheProcess() {
        // A second reset and a plain loadPlugin leave no exit flow, so the back key exits at once;
        // the AssertionError is not caught by the SecurityException handler, so reaching it fails
        // the test.
        AppHost.newProcess();
        UserManager.getInstance().loadPlugin();
        try (ExitTrap trap = new ExitTrap()) {
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            throw new AssertionError("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        }
        assertTrue(activity.isFinishing());
        assertTrue(log().contains("MainActivity doGameExit"));
    }

    @Test
    public void updateCheckOnReturnRestartsTheEngine() {
        View game = content().getChildAt(0);
        // Returning from the update check rebuilds the game view, so the first child is a
        // different object, and the first line under tag "0" marks the check.
        activity.onActivityResult(MainActivity.AR_CHECK_UPDATE, Activity.RESULT_OK, null);
        host.settle();
        assertNotSame(game, content().getChildAt(0));
        assertEquals("==============Java流程 checkApkUpdate", ShadowLog.getLogsForTag("0").get(0).msg);
    }

    @Test
    public void updateCheckWithoutNetworkOffersTheSettings() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the check shows a dialog; its negative button finishes the
        // activity.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity.onActivityResult(MainActivity.AR_CHECK_UPDATE, Activity.RESULT_OK, null);
        host.settle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否对网络进行设置?", shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        host.settle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void payWithoutAPayPluginAnswersUnpaid() {
        PayParams params = new PayParams();
        params.setOrderID("cp-1");
        params.setExtension("ext");
        // With no pay plugin, pay answers through the listener with success=false, keeping the CP
        // order id and the extension.
        PayManager.getInstance().pay(params);
        host.settle();
        String last = log().get(log().size() - 1);
        assertTrue(last, last.startsWith("MainActivity SdkListener_onPayResult:PayResult{success=false, cpOrder=cp-1"));
        assertTrue(last, last.contains("extension=ext"));
    }
}
