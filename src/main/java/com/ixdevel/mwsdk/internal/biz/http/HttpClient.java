package com.ixdevel.mwsdk.internal.biz.http;

import com.ixdevel.mwsdk.CHPlatform;
import com.ixdevel.mwsdk.internal.biz.http.callback.RequestManager;
import com.ixdevel.mwsdk.utils.LogUtil;
import com.ixdevel.mwsdk.utils.CryptoUtil;

import java.util.Arrays;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * 网络请求工具
 */
public class HttpClient {

    private static final String TAG = HttpClient.class.getSimpleName();

    public static void postGetJson(Params params, IRequestListener<JSONObject> requestListener) {
        RequestManager.getInstance().postJson(params, requestListener);
    }

    public static SyncResult<JSONObject> postSyncJson(Params params) {
        return RequestManager.getInstance().postSync(params);
    }

    public static String getBodyParameter(Map<String, String> params) {

        String requestBody = convertMapToString(params);

        LogUtil.debugLog(TAG, "post: " + "params_" + requestBody);
        params.put("sn", signAppKey(requestBody));

        String uploadBody = new JSONObject(params).toString();

        return CryptoUtil.encode(uploadBody);
    }

    private static String signAppKey(String params) {
        return CryptoUtil.digest(params + CHPlatform.getInstance().getChannelInfo().getAppKey()).toUpperCase(Locale.ENGLISH);
    }

    public static String convertMapToString(Map<String, String> params) {
        StringBuilder desc = new StringBuilder();
        if (params == null || params.size() == 0) {
            return desc.toString();
        }

        Object[] key = params.keySet().toArray();
        Arrays.sort(key);

        for (int i = 0; i < key.length; i++) {
            if (i != 0) {
                desc.append("&");
            }
            desc.append(key[i]).append("=")
                    .append(params.get(key[i]));
        }

        return desc.toString();
    }

    public static String getWebData(Params params) {
        return getBodyParameter(params.getData());
    }
}
