/*
 * Posts an HttpRequest's params as a form body and turns the JSON answer into an HttpResponse.
 * execute sends on the calling thread and, when retry is set, sends a second time after an
 * IOException; network failures end as code -1 and unparsable bodies as -2. enqueue runs execute
 * on a new thread and posts the result to the main looper, where code 1 goes to onSuccess with the
 * data object and any other code goes to onFailure. enqueueForMap flattens that data into string
 * values.
 */
package com.weldeno.http;

import android.os.Handler;
import android.os.Looper;

import com.weldeno.util.LogUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends HttpRequests: execute on the calling thread, enqueue on a worker thread with the answer on
 * the main thread.
 */
public class HttpManager {
	private static final OkHttpClient CLIENT = new OkHttpClient();

	public static HttpResponse execute(HttpRequest request) {
		FormBody.Builder body = new FormBody.Builder();
		// getParams builds a new map on each call, with the signature when signing is on, so the
		// signature is computed once per execute.
		for (Map.Entry<String, String> e : request.getParams().entrySet()) {
			body.add(e.getKey(), e.getValue());
		}
		Request httpRequest = new Request.Builder().url(request.getUrl()).post(body.build()).build();
		// newBuilder keeps CLIENT's connection pool but applies the request's timeout; with the
		// default 10000, connect and read each wait up to 10 seconds.
		OkHttpClient client = CLIENT.newBuilder()
				.connectTimeout(request.getTimeout(), TimeUnit.MILLISECONDS)
				.readTimeout(request.getTimeout(), TimeUnit.MILLISECONDS)
				.build();
		LogUtil.debug("HttpManager", "post", request.getUrl());
		try {
			return send(client, httpRequest);
		} catch (IOException e) {
			if (request.isRetry()) {
				LogUtil.warn("HttpManager", "retry", request.getUrl(), e);
				try {
					// The same Request is sent again. A second failure replaces e, so the log
					// shows the latest cause.
					return send(client, httpRequest);
				} catch (IOException again) {
					e = again;
				}
			}
			LogUtil.warn("HttpManager", "failed", request.getUrl(), e);
			return new HttpResponse(-1, "网络连接失败,请检查网络", null);
		}
	}

	private static HttpResponse send(OkHttpClient client, Request httpRequest) throws IOException {
		Response response = client.newCall(httpRequest).execute();
		try {
			String text = response.body().string();
			LogUtil.debug("HttpManager", "answer", text);
			JSONObject json = new JSONObject(text);
			// optInt gives 0 when code is missing, so such an answer is a failure; data is null
			// when it is absent or is not an object.
			return new HttpResponse(json.optInt("code"), json.optString("msg"), json.optJSONObject("data"));
		} catch (JSONException e) {
			return new HttpResponse(-2, "未知错误,解析数据失败", null);
		} finally {
			// The response is closed on both the parsed and the unparsable paths, and also when
			// reading the body throws.
			response.close();
		}
	}

	public static void enqueue(final HttpRequest request, final HttpCallback<JSONObject> callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Blocking call made off the main thread; execute has already turned network and
				// parse errors into codes.
				final HttpResponse response = execute(request);
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (response.isSuccess()) {
							// data can be null even on success when the answer has no data object.
							callback.onSuccess((JSONObject) response.data);
						} else {
							callback.onFailure(response.code, response.msg);
						}
					}
				});
			}
		}, "HttpManager").start();
	}

	/** As enqueue, with the answer's data as a map of strings (null when it has none). */
	public static void enqueueForMap(HttpRequest request, final HttpCallback<Map<String, String>> callback) {
		enqueue(request, new HttpCallback<JSONObject>() {
			@Override
			public void onSuccess(JSONObject result) {
				callback.onSuccess(toMap(result));
			}

			@Override
			public void onFailure(int code, String message) {
				callback.onFailure(code, message);
			}
		});
	}

	private static Map<String, String> toMap(JSONObject json) {
		if (json == null) {
			return null;
		}
		Map<String, String> map = new HashMap<>();
		for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
			String key = keys.next();
			// optString gives nested values in string form, so {"age":18} maps to "18".
			map.put(key, json.optString(key));
		}
		return map;
	}
}
