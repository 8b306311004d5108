package com.ixdevel.mwsdk.internal.biz.http;

/**
 * Answer of an asynchronous request, called on the main thread.
 */
public interface IRequestListener<T> {

    void onSuccess(T result);

    void onFailure(int code, String msg);
}
