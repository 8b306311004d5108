package com.weldeno.init;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;
import com.weldeno.core.config.ConfigStore;
import com.weldeno.util.LogUtil;

public class MiitHelper {
	private static final String TAG = "MiitHelper";
	static String oaid;

	public static String getOaid() {
		return oaid;
	}

	public static void init(Context context) {
		if (Build.VERSION.SDK_INT >= 28) {
			try {
				String cachedOaid = ConfigStore.getOaid(context);
				if (TextUtils.isEmpty(cachedOaid)) {
					JLibrary.InitEntry(context);
					requestIds(context);
				} else {
					oaid = cachedOaid;
				}
			} catch (Exception e) {
				LogUtil.debug(e, new Object[] { "MiitHelper" });
			} catch (Error e) {
				LogUtil.warn(e, "MiitHelper");
			}
		}

	}

	public static void requestIds(final Context context) {
		LogUtil.debug("MiitHelper", "getDeviceIds");
		int code = MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {
			@Override
			public void OnSupport(boolean isSupport, IdSupplier supplier) {
				LogUtil.debug("MiitHelper", "OnSupport", isSupport, supplier);
				if (supplier != null) {
					try {
						String newOaid = supplier.getOAID();
						if (!TextUtils.isEmpty(newOaid)) {
							MiitHelper.oaid = newOaid;
							ConfigStore.saveOaid(context, newOaid);
						}

						LogUtil.debug("MiitHelper", "getOAID", newOaid);
						supplier.shutDown();
					} catch (Exception e) {
						LogUtil.warn("MiitHelper", e);
					}
				}

			}
		});
		logSdkError(code);
	}

	private static void logSdkError(int code) {
		if (code == 1008612) {
			LogUtil.debug("MiitHelper", "不支持的设备");
		} else if (code == 1008613) {
			LogUtil.debug("MiitHelper", "加载配置文件出错");
		} else if (code == 1008611) {
			LogUtil.debug("MiitHelper", "不支持的设备厂商");
		} else if (code == 1008614) {
			LogUtil.debug("MiitHelper", "回调可能在工作线程");
		} else if (code == 1008615) {
			LogUtil.debug("MiitHelper", "反射调用出错");
		} else {
			LogUtil.debug("MiitHelper", "未知");
		}

		LogUtil.debug("MiitHelper", "InitSdk", code);
	}
}
