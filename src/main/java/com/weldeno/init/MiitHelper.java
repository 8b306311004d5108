/*
 * Obtains the OAID through the miitmdid library on API 28 and later, and keeps it in a static
 * field that getOaid returns. A value cached in ConfigStore is reused directly. Otherwise the
 * library is initialised and queried, and its listener stores any non-empty OAID in both the field
 * and ConfigStore. Below API 28, or until the listener stores a value, getOaid returns null.
 */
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
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			try {
				String cachedOaid = ConfigStore.getOaid(context);
				if (TextUtils.isEmpty(cachedOaid)) {
					JLibrary.InitEntry(context);
					requestIds(context);
				} else {
					oaid = cachedOaid;
				}
			} catch (Exception e) {
				LogUtil.debug(e, TAG);
			} catch (Error e) {
				LogUtil.warn(e, TAG);
			}
		}

	}

	public static void requestIds(final Context context) {
		LogUtil.debug(TAG, "getDeviceIds");
		// The return code is only logged; the OAID itself arrives later through OnSupport.
		int code = MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {
			@Override
			public void OnSupport(boolean isSupport, IdSupplier supplier) {
				LogUtil.debug(TAG, "OnSupport", isSupport, supplier);
				if (supplier != null) {
					try {
						String newOaid = supplier.getOAID();
						if (!TextUtils.isEmpty(newOaid)) {
							MiitHelper.oaid = newOaid;
							ConfigStore.saveOaid(context, newOaid);
						}

						LogUtil.debug(TAG, "getOAID", newOaid);
						// shutDown runs after every read, whether or not the OAID was empty.
						supplier.shutDown();
					} catch (Exception e) {
						LogUtil.warn(TAG, e);
					}
				}

			}
		});
		logSdkError(code);
	}

	private static void logSdkError(int code) {
		// Each known return code gets its own debug message and any other code gets a generic one.
		// The raw code is logged afterwards in every case.
		if (code == 1008612) {
			LogUtil.debug(TAG, "不支持的设备");
		} else if (code == 1008613) {
			LogUtil.debug(TAG, "加载配置文件出错");
		} else if (code == 1008611) {
			LogUtil.debug(TAG, "不支持的设备厂商");
		} else if (code == 1008614) {
			LogUtil.debug(TAG, "回调可能在工作线程");
		} else if (code == 1008615) {
			LogUtil.debug(TAG, "反射调用出错");
		} else {
			LogUtil.debug(TAG, "未知");
		}

		LogUtil.debug(TAG, "InitSdk", code);
	}
}
