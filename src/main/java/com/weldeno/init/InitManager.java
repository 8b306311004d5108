/*
 * Runs SDK startup as a BaseTask. startInit reads app config, SDK config and clipboard-match
 * settings into SdkManager and keeps the init token. The background step then copies the bundled
 * HTML assets, reports device activation and fetches the init config inside a TimeoutRunner given
 * 2000 ms. The Boolean passed to onPostExecute is ignored. Instead, the callback registered under
 * "Init" is told the outcome held in InitData, which syncInitRequest either fills or marks failed.
 * initToken is set only by startInit, so the background step sends null for it if startInit has
 * not run first.
 */
package com.weldeno.init;

import android.app.Activity;

import com.weldeno.api.InitCallBack;
import com.weldeno.core.CallbackRegistry;
import com.weldeno.core.SdkManager;
import com.weldeno.core.config.AppConfig;
import com.weldeno.core.config.ConfigReader;
import com.weldeno.core.config.SdkConfig;
import com.weldeno.module.setting.InitData;
import com.weldeno.task.BaseTask;
import com.weldeno.ui.widget.ToastUtil;
import com.weldeno.util.AssetUtil;
import com.weldeno.util.DeviceUtil;
import com.weldeno.util.LogUtil;
import com.ixdevel.mwsdk.utils.NetworkUtil;
import com.weldeno.util.TimeoutRunner;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

public class InitManager extends BaseTask {
	private static final String TAG = "InitMgr";
	private static final int TIMEOUT_MS = 2000;
	Activity activity;
	private ConfigReader config;
	private boolean initDone;
	String initToken;

	@Override
	public void onPostExecute(Object result) {
		this.onInitDone((Boolean) result);
	}

	@Override
	public Object doInBackground() {
		return this.startAsyncInit();
	}

	public InitManager(Activity activity) {
		this.activity = activity;
		this.config = new ConfigReader(activity);
	}
// 控制初始化流程
	public void startInit() {
		// A missing network only shows a toast. Configuration is still read, and nothing here
		// stops the later requests.
		if(!NetworkUtil.isNetworkAvailable(activity)){
			ToastUtil.show(activity, "请检查当前的网络");
		}
		AppConfig appConfig = this.config.readAppConfig();
		SdkManager.getInstance().setAppId(appConfig.appId);
		SdkManager.getInstance().setAppKey(appConfig.appKey);
		LogUtil.debug(TAG, "appId", appConfig.appId);
		SdkConfig sdkConfig = this.config.readSdkConfig();
		SdkManager.getInstance().setSdkConfig(sdkConfig);

		String clipboardMatch = this.config.readClipboardMatch();
		SdkManager.getInstance().setClipboardMatch(clipboardMatch);

		this.initToken = this.config.readInitToken();
		// All values are read before release, and this is the last use of config in this class.
		this.config.release();
	}

	public void onPreInit() {
	}

	@Override
	public void onPreExecute() {
		this.onPreInit();
	}
//启动异步初始化
	public Boolean startAsyncInit() {
		// This method returns false as soon as start returns, so onInitDone's argument never
		// carries the init outcome.
		new TimeoutRunner(TIMEOUT_MS)
		.start(new Runnable() {
			@Override
			public void run() {
				InitManager.this.ensureHtmlAssets();
				// initToken is passed as the clip argument of the activation report.
				InitApi.reportDeviceActive(InitManager.this.activity, SdkManager.getInstance().getAppId(),
                        InitManager.this.initToken);
				InitManager.this.syncInitRequest();
			}
		});
		return false;
	}
	
	public void onInitDone(Boolean success) {
		this.notifyInitCallback();
	}

	private void notifyInitCallback() {
		// Success is read from InitData, which syncInitRequest sets through parse or markFailed.
		boolean isOK = InitData.getInstance().isSuccess();
		InitCallBack callBack = (InitCallBack) CallbackRegistry.getInstance().get("Init");
		if (callBack != null) {
			callBack.initFinished(isOK);
		} else {
			LogUtil.error("onPostExecute init callBack null!!!");
		}
	}
	
	final void syncInitRequest() {
		try {
			LogUtil.warn("initSyncRequest!!!");
			JSONObject res = InitApi.requestInitConfig(true, DeviceUtil.getSimInfo(this.activity));
			LogUtil.warn("initSyncRequest end!!!");
			// A null body is neither parsed nor marked failed, so InitData keeps its previous
			// state.
			if (res != null) {
				InitData.getInstance().parse(res);
			}
		} catch (IOException e) {
			InitData.getInstance().markFailed();
		}

	}

	final void ensureHtmlAssets() {
		String destPath;
		// When getFilesDir returns null, the path is built by hand from the package name.
		if (activity.getFilesDir() == null) {
			destPath = "/data/data/" + activity.getPackageName() + "/files/IxdeVelSDK/Html";
		} else {
			destPath = activity.getFilesDir().getAbsolutePath() + "/IxdeVelSDK/Html";
		}

		File htmlDir = new File(destPath);
		// Assets are copied only when the directory is missing, so an existing directory is never
		// refreshed.
		if (!htmlDir.exists()) {
			AssetUtil.copyAssets(activity, "IxdeVelSDK/Html");
		}

	}

}
