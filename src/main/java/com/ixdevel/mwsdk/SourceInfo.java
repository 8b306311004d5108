/*
 * Plain holder of two ints and a float, each 0 until its setter runs.
 */
package com.ixdevel.mwsdk;

/**
 * Contents of assets/IxdeVelSDK/SourceInfo.xml, filled by PluginFactory.loadSourceInfo.
 */
public class SourceInfo {
    private int userId;
    private int sourceId;
    private float version;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public void setVersion(float version) {
        this.version = version;
    }
}
