/*
 * Requests can go out two ways. postJson enqueues the call on OkHttp, and a BaseCallback subclass
 * parses the body and sorts it into a result or an error. postSync runs the call on the calling
 * thread and wraps every outcome in a SyncResult. Both build the request through buildRequest,
 * which reads the server URL from CHPlatform's channel info each time, so those settings must be
 * loaded before any request.
 */
package com.ixdevel.mwsdk.internal.biz.http.callback;

import com.ixdevel.mwsdk.CHPlatform;
import com.ixdevel.mwsdk.internal.biz.http.HttpClient;
import com.ixdevel.mwsdk.internal.biz.http.IRequestListener;
import com.ixdevel.mwsdk.internal.biz.http.Params;
import com.ixdevel.mwsdk.internal.biz.http.SyncResult;
import com.ixdevel.mwsdk.utils.JsonUtil;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts HttpClient's encoded body to the channel's server URL plus the request path. An answer
 * counts as success only when its code is 1.
 */
public class RequestManager {
    private static final MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");

    private static RequestManager instance;

    /**
     * A single OkHttpClient serves every request from this manager, so they share one connection
     * pool.
     */
    private OkHttpClient client = new OkHttpClient();

    private RequestManager() {
    }

    public static RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    public void postJson(Params params, IRequestListener<JSONObject> listener) {
        client.newCall(buildRequest(params)).enqueue(new BaseCallback<JSONObject>(params, listener) {
            @Override
            protected void deliverString(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // Any code other than 1 reaches the listener with the server's own code and
                    // message; a body that is not JSON becomes code -4.
                    if (JsonUtil.getCode(json) == 1) {
                        deliverResult(json);
                    } else {
                        deliverError(JsonUtil.getCode(json), JsonUtil.getMsg(json));
                    }
                } catch (JSONException e) {
                    deliverError(-4, "数据解析错误");
                }
            }
        });
    }

    public SyncResult<JSONObject> postSync(Params params) {
        try (Response response = client.newCall(buildRequest(params)).execute()) {
            // The server's code is passed through even when it is not 1, and data holds the parsed
            // body whenever it parsed, so callers must check getCode rather than a null data.
            JSONObject json = new JSONObject(response.body().string());
            return new SyncResult<>(JsonUtil.getCode(json), JsonUtil.getMsg(json), json);
        } catch (IOException e) {
            // A null defaultMsg here means a network failure that is neither a timeout nor a
            // refused connection shows the exception's own message.
            return new SyncResult<>(-1, getErrorMessage(e, null), null);
        } catch (JSONException e) {
            return new SyncResult<>(-4, "数据解析错误", null);
        }
    }

    /**
     * A message for the user; defaultMsg is used for failures that are not a timeout or a refused
     * connection, and when it is null the exception's own message is shown.
     */
    public static String getErrorMessage(IOException e, String defaultMsg) {
        // Example: a SocketTimeoutException gives the timeout text whatever defaultMsg is, while
        // an SSLException with a null defaultMsg gives the generic text with its message in
        // brackets.
        if (e instanceof SocketTimeoutException) {
            return "网络连接超时";
        }
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return "网络连接失败";
        }
        return defaultMsg != null ? defaultMsg : "网络异常(" + e.getMessage() + ")";
    }

    private Request buildRequest(Params params) {
        // Plain concatenation adds no separator between the server URL and the path.
        String url = CHPlatform.getInstance().getChannelInfo().getServerUrl() + params.getPath();
        RequestBody body = RequestBody.create(HttpClient.getWebData(params), TEXT);
        return new Request.Builder().url(url).post(body).build();
    }
}
