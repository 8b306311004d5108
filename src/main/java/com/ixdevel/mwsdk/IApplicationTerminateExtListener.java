package com.ixdevel.mwsdk;

/**
 * Implemented next to IApplicationListener by listeners that also want the terminate call.
 */
public interface IApplicationTerminateExtListener {

    void onProxyTerminate();
}
