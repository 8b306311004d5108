/*
 * Rules of the account module under Robolectric: how LoginResult and AuthInfo read the server's
 * key-value answers, when a real-name check is required, how a cancelled check ends a guest login,
 * how a wrongly signed init is reported, and how long TimeoutRunner waits. Answers are built with
 * map(); the init test waits with settleUntil and the timing test measures elapsed milliseconds.
 */
package com.weldeno;

import android.app.Activity;

import com.ixdevel.mwsdk.internal.LoadingDialog;

import com.weldeno.api.InitCallBack;
import com.weldeno.core.CallbackRegistry;
import com.weldeno.core.SdkManager;
import com.weldeno.core.UserSession;
import com.weldeno.init.InitManager;
import com.weldeno.login.LoginResult;
import com.weldeno.login.handler.GuestLoginHandler;
import com.weldeno.login.handler.LoginCallback;
import com.weldeno.module.auth.AuthHelper;
import com.weldeno.module.auth.AuthInfo;
import com.weldeno.module.setting.InitData;
import com.weldeno.util.TimeoutRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import host.AppHost;
import sdkserver.SdkServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

	/** "k=v,k=v" as a map. */
	private static Map<String, String> map(String pairs) {
		Map<String, String> map = new HashMap<>();
		for (String pair : pairs.split(",")) {
			// The limit of 2 keeps any further "=" inside the value; a pair without "=" throws
			// ArrayIndexOutOfBoundsException, and a repeated key keeps its last value.
			String[] kv = pair.split("=", 2);
			map.put(kv[0], kv[1]);
		}
		return map;
	}

	@Test
	public void loginResultTakesTheAnswer() {
		// Keys such as userid, auto_token and true_passwd land in userId, autoToken and
		// truePassword; is_bind_mobile=1 reads as true, and is_auth, is_adult and age fill extras.
		LoginResult r = new LoginResult(map("userid=7,token=t,auto_token=a,is_bind_mobile=1,float_win=f,"
				+ "true_passwd=p,username=u,passwd=e,is_auth=1,age=20,is_adult=1"));
		assertEquals("7|t|a|true|f|p|u|e", String.join("|", r.userId, r.token, r.autoToken,
				String.valueOf(r.bindMobile), r.floatWin, r.truePassword, r.username, r.password));
		assertTrue(r.extras.verified && r.extras.adult && r.extras.age == 20);
		// Refilling replaces rather than merges: keys missing from the new map leave token null
		// and bindMobile and verified false.
		r.fillFromMap(map("userid=8,is_bind_mobile=0"));
		assertEquals("8", r.userId);
		assertNull(r.token);
		assertFalse(r.bindMobile || r.extras.verified);
	}

	@Test
	public void realNameIsRequiredWhenForcedUntilVerified() {
		AuthHelper helper = new AuthHelper(null);
		// A check is required only for force_auth=1 with is_auth=0; a null AuthInfo never requires
		// one.
		assertTrue(helper.isAuthRequired(new AuthInfo(map("force_auth=1,is_auth=0"))));
		assertFalse(helper.isAuthRequired(new AuthInfo(map("force_auth=1,is_auth=1"))));
		assertFalse(helper.isAuthRequired(new AuthInfo(map("force_auth=0,is_auth=0"))));
		assertFalse(helper.isAuthRequired(null));
		AuthInfo info = new AuthInfo(map("force_auth=1,is_adult=1"));
		assertEquals(0, info.age);
		// After refilling with only age and is_adult, verified reads true and forced reads false,
		// so no check is required.
		info.fillFromMap(map("age=16,is_adult=0"));
		assertTrue(info.verified);
		assertFalse(info.forced || info.adult);
		assertEquals(16, info.age);
		assertFalse(helper.isAuthRequired(info));
	}

	@Test
	public void cancelledRealNameCheckFailsTheLogin() {
		AppHost.newProcess();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		String[] failed = {null};
		GuestLoginHandler handler = new GuestLoginHandler(new LoginCallback() {
			public void onLoginSuccess() {
			}

			public void onLoginFailed(int code, String message) {
				failed[0] = message;
			}

			public Activity getActivity() {
				return activity;
			}
		});
		// Loading is enabled and a LoadingDialog shown first, so the test can see it closed when
		// the login fails.
		handler.enableLoading();
		LoadingDialog.start(activity);
		// A forced, unverified answer holds the login: the user id is parked in the session under
		// userId_auth until the check ends.
		handler.onSuccess(map("userid=7,token=t,username=u,force_auth=1,is_auth=0"));
		assertEquals("7", UserSession.getInstance().getValue("userId_auth"));
		// Cancelling fails the login with "实名认证已取消", clears userId_auth and leaves the loading
		// dialog no longer showing.
		handler.onAuthCancel();
		assertEquals("实名认证已取消", failed[0]);
		assertNull(UserSession.getInstance().getValue("userId_auth"));
		assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof LoadingDialog && !d.isShowing()));
	}

	@Test
	public void initRefusedForAWrongSignReportsFalse() throws Exception {
		SdkServer server = SdkServer.start();
		AppHost.newProcess();
		AppHost host = new AppHost();
		Activity activity = host.launch();
		// Waits for the launch's own init to succeed first, so the refusal below is seen to clear
		// a success already set.
		host.settleUntil(() -> InitData.getInstance().isSuccess(), 15000);
		Boolean[] result = {null};
		CallbackRegistry.getInstance().put("Init", (InitCallBack) ok -> result[0] = ok);
		InitManager init = new InitManager(activity);
		// startInit runs before the key changes and execute after, so the request goes out with
		// the wrong key; it still carries a sign, the server refuses it, and the Init callback
		// gets false.
		init.startInit();
		SdkManager.getInstance().setAppKey("wrong");
		init.execute();
		host.settleUntil(() -> result[0] != null, 15000);
		assertFalse(result[0]);
		assertFalse(InitData.getInstance().isSuccess());
		List<Map<String, String>> sent = server.received("sdk/init");
		assertTrue(sent.get(sent.size() - 1).containsKey("sign"));
	}

	@Test
	public void timeoutRunnerWaitsAtMostItsTime() throws Exception {
		CountDownLatch done = new CountDownLatch(1);
		long start = System.nanoTime();
		// A 2000 ms job under a 200 ms limit: start returns after about 200 ms (the window allows
		// 190 to 1500) while the job sleeps on, so the latch is still 1.
		new TimeoutRunner(200).start(() -> {
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				return;
			}
			done.countDown();
		});
		long waited = (System.nanoTime() - start) / 1000000;
		assertTrue("waited " + waited, waited >= 190 && waited < 1500);
		assertEquals(1, done.getCount());
		boolean[] ran = {false};
		start = System.nanoTime();
		// A quick job under a 20000 ms limit returns as soon as its thread ends; the join also
		// makes ran[0] visible to this thread.
		new TimeoutRunner(20000).start(() -> ran[0] = true);
		waited = (System.nanoTime() - start) / 1000000;
		assertTrue(ran[0]);
		assertTrue("waited " + waited, waited < 5000);
	}
}
