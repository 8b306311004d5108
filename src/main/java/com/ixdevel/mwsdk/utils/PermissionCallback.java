package com.ixdevel.mwsdk.utils;

/**
 * Told by PermissionHelper when the permission request is over, whatever was granted.
 */
public interface PermissionCallback {

    void permissionRequestFinish();
}
