package com.ixdevel.mwsdk.internal.biz.http.callback;

import android.text.TextUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import com.ixdevel.mwsdk.internal.UIHandler;
import com.ixdevel.mwsdk.internal.biz.http.IRequestListener;
import com.ixdevel.mwsdk.internal.biz.http.Params;
import com.ixdevel.mwsdk.utils.LogUtil;

import java.io.IOException;

/**
 * 网络请求回调
 */
public class BaseCallback<T> implements Callback {

    private static final String TAG = "BaseCallBack";

    protected IRequestListener<T> listener;
    protected Params params;

    public BaseCallback(Params params, IRequestListener<T> listener) {
        this.params = params;
        this.listener = listener;
    }

    @Override
    public void onFailure(final Call call, final IOException e) {

        // 连接服务器失败
        LogUtil.errorLog(TAG, "onFailure:" + call);

        deliverError(-1, RequestManager.getErrorMessage(e, null));
    }

    @Override
    public void onResponse(final Call call, final Response response) throws IOException {
        LogUtil.debugLog(TAG, "onResponse:" + response);
        if (null == response || null == response.body()) {
            LogUtil.debugLog(TAG, "onSuccess: responseInfo null");

            deliverError(-2, "未知错误(110)");
            return;
        }

        String result = response.body().string();
        if (TextUtils.isEmpty(result)) {
            LogUtil.errorLog(TAG, "onSuccess: result null");

            deliverError(-3, "未知错误(111)");
            return;
        }

        LogUtil.debugLog(TAG, "onSuccess:" + result.replace("\n", ""));

        deliverString(result);

    }

    protected void deliverString(String result) {
        deliverResult((T) result);
    }

    protected void deliverResult(final T result) {
        if (listener != null) {
            UIHandler.post(new Runnable() {

                @Override
                public void run() {
                    listener.onSuccess(result);

                }
            });
        }
    }

    protected void deliverError(int code, String error) {
        postErrorToUi(code, error);
    }

    protected void postErrorToUi(final int code, final String message) {
        if (listener != null) {
            UIHandler.post(new Runnable() {

                @Override
                public void run() {
                    listener.onFailure(code, message);
                }
            });
        }
    }

}
