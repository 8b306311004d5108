/*
 * End-to-end tests of the account SDK inside the launched game. A local SdkServer records each
 * request by path, and the tests match those records against what the game logs under the
 * LayaNative tag and what is stored in the chmwsdk_sp preferences. start() launches or relaunches
 * the app and waits for a new login line; count() and last() read the server's records;
 * authDialogs() finds real-name dialogs by their two input fields. Cases cover init, one-time
 * device activation, guest registration and re-login, a wrong saved password, a forced real-name
 * check and the back-key exit.
 */
package com.weldeno;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import host.AppHost;
import host.ExitTrap;
import sdkserver.AccountRoutes;
import sdkserver.SdkServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The account SDK as the game joins it: started from the manifest, answered by the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountSdkTest {
	/**
	 * Prefix of the game's login-result log line; logins() strips it to leave the LoginResult
	 * text.
	 */
	private static final String LOGIN = "MainActivity SdkListener_==登录成功=onLoginResult:";
	private final AppHost host = new AppHost();
	private SdkServer server;

	@Before
	public void newProcess() throws Exception {
		// Tests compare request counts before and after an action rather than absolute sizes.
		server = SdkServer.start();
		AppHost.newProcess();
	}

	@After
	public void reset() {
		// requireAuth is a static switch, so it is cleared after each test to keep a forced
		// real-name check out of the next one.
		AccountRoutes.requireAuth = false;
	}

	private static List<String> log() {
		return ShadowLog.getLogsForTag("LayaNative").stream().map(l -> l.msg).collect(Collectors.toList());
	}

	private static List<String> logins() {
		return log().stream().filter(m -> m.startsWith(LOGIN)).map(m -> m.substring(LOGIN.length())).collect(Collectors.toList());
	}

	/**
	 * Throws if no login line has been logged yet.
	 */
	private static String lastLogin() {
		List<String> list = logins();
		return list.get(list.size() - 1);
	}

	private static String field(String result, String name) {
		// Captures the value after "name=" up to the next comma or closing brace; for
		// "LoginResult{success=true, sdkUserId=5, ...}" and sdkUserId it yields 5, and a missing
		// field fails with the whole text.
		Matcher m = Pattern.compile(name + "=([^,}]*)").matcher(result);
		assertTrue(result, m.find());
		return m.group(1);
	}

	/** Starts the app (again, with its data kept) and waits for its login result. */
	private Activity start(boolean again) {
		// Counting first makes the wait end on this launch's result, not one logged by an earlier
		// start.
		int n = logins().size();
		Activity activity = again ? host.relaunch() : host.launch();
		host.settleUntil(() -> logins().size() > n, 15000);
		return activity;
	}

	private int count(String path) {
		return server.received(path).size();
	}

	private Map<String, String> last(String path) {
		List<Map<String, String>> list = server.received(path);
		return list.get(list.size() - 1);
	}

	private SharedPreferences prefs() {
		return host.application().getSharedPreferences("chmwsdk_sp", 0);
	}

	/**
	 * Collects EditTexts depth-first, in layout order; the forced-check test relies on the name
	 * field coming before the ID number field.
	 */
	private static List<EditText> fields(View view, List<EditText> out) {
		if (view instanceof EditText) {
			out.add((EditText) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				fields(((ViewGroup) view).getChildAt(i), out);
			}
		}
		return out;
	}

	/** The real-name dialogs shown so far (the ones with the name and ID number fields). */
	private static List<Dialog> authDialogs() {
		// A dialog counts as a real-name dialog when its window holds exactly two EditTexts.
		return ShadowDialog.getShownDialogs().stream()
				.filter(d -> fields(d.getWindow().getDecorView(), new ArrayList<>()).size() == 2)
				.collect(Collectors.toList());
	}

	@Test
	public void initResultReachesTheGame() {
		int before = count("sdk/init");
		start(false);
		assertEquals(before + 1, count("sdk/init"));
		assertTrue(log().contains("MainActivity SdkListener_onInitResult:InitResult{success=true, msg=init success}"));
	}

	@Test
	public void deviceIsActivatedOnce() {
		int before = count("stat/deviceActive");
		start(false);
		// The second start keeps the app's data, so the device must not be activated again.
		start(true);
		assertEquals(before + 1, count("stat/deviceActive"));
		String dn = last("stat/deviceActive").get("dn");
		// The device number sent on activation is saved as guest_dn and reused in the init
		// request.
		assertEquals(dn, prefs().getString("guest_dn", ""));
		assertEquals(dn, last("sdk/init").get("dn"));
	}

	@Test
	public void firstStartRegistersAGuestAndSavesIt() {
		int before = count("register/visitor");
		start(false);
		assertEquals(before + 1, count("register/visitor"));
		String login = lastLogin();
		assertTrue(login, login.startsWith("LoginResult{success=true"));
		// A guest's user name is "guest" followed by its user id, and it is saved as guest_user.
		assertEquals("guest" + field(login, "sdkUserId"), field(login, "sdkUserName"));
		assertEquals(field(login, "sdkUserName"), prefs().getString("guest_user", ""));
		// The saved password is 32 lowercase hex digits, the shape of an MD5 digest.
		assertTrue(prefs().getString("guest_pwd", "").matches("[0-9a-f]{32}"));
	}

	@Test
	public void relaunchLogsInWithTheSavedGuest() {
		start(false);
		String userId = field(lastLogin(), "sdkUserId");
		int visitors = count("register/visitor");
		int logins = count("login/normalLogin");
		start(true);
		// With a saved guest no new registration happens; the saved name and password go to
		// login/normalLogin as un and pw, with ut set to 1.
		assertEquals(visitors, count("register/visitor"));
		assertEquals(logins + 1, count("login/normalLogin"));
		Map<String, String> sent = last("login/normalLogin");
		assertEquals(prefs().getString("guest_user", ""), sent.get("un"));
		assertEquals(prefs().getString("guest_pwd", ""), sent.get("pw"));
		assertEquals("1", sent.get("ut"));
		assertTrue(lastLogin(), lastLogin().startsWith("LoginResult{success=true, sdkUserId=" + userId + ","));
		// the real-name check is offered after the first login only
		assertEquals(1, authDialogs().size());
	}

	@Test
	public void wrongSavedPasswordFailsTheLogin() {
		start(false);
		// Overwrites the saved password with the digest of another one before relaunching; n marks
		// where this launch's log lines begin.
		prefs().edit().putString("guest_pwd", SdkServer.md5("wrong")).commit();
		int n = log().size();
		start(true);
		assertEquals(SdkServer.md5("wrong"), last("login/normalLogin").get("pw"));
		assertTrue(lastLogin(), lastLogin().startsWith("LoginResult{success=false"));
		// Only lines after n are searched, so the failure line must come from this launch.
		assertTrue(log().subList(n, log().size()).contains("===登录异常===="));
	}

	@Test
	public void forcedRealNameCheckPassesIntoTheLogin() {
		AccountRoutes.requireAuth = true;
		host.launch();
		// With the check forced, the real-name dialog appears before any login result.
		host.settleUntil(() -> authDialogs().size() == 1, 15000);
		assertTrue(logins().isEmpty());
		int submits = count("auth/realName");
		// Submitting empty fields only shows a toast; no auth/realName request is sent.
		host.tap("提交");
		assertEquals("请填写姓名和身份证号码", ShadowToast.getTextOfLatestToast());
		assertEquals(submits, count("auth/realName"));
		Dialog dialog = authDialogs().get(0);
		List<EditText> fields = fields(dialog.getWindow().getDecorView(), new ArrayList<>());
		fields.get(0).setText("张三");
		fields.get(1).setText("110101200001011234");
		host.tap("提交");
		host.settleUntil(() -> !logins().isEmpty(), 15000);
		// The ID number carries the birth date 2000-01-01, so the expected age is worked out from
		// today's date rather than fixed.
		int age = Period.between(LocalDate.of(2000, 1, 1), LocalDate.now()).getYears();
		assertTrue(lastLogin(), lastLogin().startsWith("LoginResult{success=true"));
		assertTrue(lastLogin(), lastLogin().endsWith("hasAdult=1, userAge=" + age + "}"));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void backKeyExitsThroughThePluginsConfirm() {
		Activity activity = start(false);
		// The back key only opens the plugin's confirm; the activity keeps running until "确定" is
		// tapped.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		host.settle();
		assertFalse(activity.isFinishing());
		// ExitTrap turns the exit call into a SecurityException with message "exit 0"; fail is
		// reached only if the tap returns normally.
		try (ExitTrap trap = new ExitTrap()) {
			host.tap("确定");
			fail("no exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		}
		// onExit must be logged before doGameExit, and the activity must end up finishing.
		int onExit = log().indexOf("MainActivity SdkListener_onExit");
		assertTrue(onExit >= 0 && log().indexOf("MainActivity doGameExit") > onExit);
		assertTrue(activity.isFinishing());
	}
}
