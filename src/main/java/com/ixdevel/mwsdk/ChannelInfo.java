/*
 * Immutable channel settings built once by CHPlatform.init and kept in InternalConfig; the fields
 * are private and have getters only. The channel id decides where the init result comes from, and
 * appId and channelId go into every role report.
 */
package com.ixdevel.mwsdk;

/**
 * Channel settings from ch_developer_config.properties.
 */
public class ChannelInfo {
    private int appId;
    private String appKey;
    private int channelId;
    private String serverUrl;
    private boolean debug;

    public ChannelInfo(int appId, String appKey, int channelId, String serverUrl, boolean debug) {
        this.appId = appId;
        this.appKey = appKey;
        this.channelId = channelId;
        this.serverUrl = serverUrl;
        this.debug = debug;
    }

    public int getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public int getChannelId() {
        return channelId;
    }

    /**
     * Ends with "/", request paths are appended to it.
     */
    public String getServerUrl() {
        return serverUrl;
    }

    /**
     * Comes from CH_DEBUG and is false when that value is null.
     */
    public boolean isDebug() {
        return debug;
    }

    @Override
    public String toString() {
        return "ChannelInfo{appId=" + appId + ", appKey=" + appKey + ", channelId=" + channelId
                + ", serverUrl=" + serverUrl + ", debug=" + debug + "}";
    }
}
