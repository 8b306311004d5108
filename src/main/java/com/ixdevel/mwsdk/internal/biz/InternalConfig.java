/*
 * Holds one shared set of startup values: source and channel settings, location, OAID, app name
 * list and device number. Other code stores and reads them through getInstance, which creates the
 * object on its first call and returns that same object afterwards. Only the channel settings, the
 * app id derived from them and the device number can be read back here; the other values only have
 * setters.
 */
package com.ixdevel.mwsdk.internal.biz;

import com.ixdevel.mwsdk.ChannelInfo;
import com.ixdevel.mwsdk.SourceInfo;

/**
 * Process-wide values gathered while the platform starts: settings, device and location.
 */
public class InternalConfig {
    private static InternalConfig instance;

    private SourceInfo sourceInfo;
    private ChannelInfo channelInfo;
    private String latitude;
    private String longitude;
    private String oaid;
    private String appNameList;
    private String deviceNo;

    private InternalConfig() {
    }

    public static InternalConfig getInstance() {
        if (instance == null) {
            instance = new InternalConfig();
        }
        return instance;
    }

    public void setSourceInfo(SourceInfo sourceInfo) {
        this.sourceInfo = sourceInfo;
    }

    public void setChannelInfo(ChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
    }

    /**
     * Null until CHPlatform.init has read the channel settings.
     */
    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    /**
     * The channel settings' app id. Throws NullPointerException before CHPlatform.init.
     */
    public int getAppId() {
        return channelInfo.getAppId();
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setOAID(String oaid) {
        this.oaid = oaid;
    }

    public void setAppNameList(String appNameList) {
        this.appNameList = appNameList;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    /**
     * Null until setDeviceNo runs, and FakeUser's guest login uses it as both the user id and the
     * name suffix.
     */
    public String getDeviceNo() {
        return deviceNo;
    }
}
