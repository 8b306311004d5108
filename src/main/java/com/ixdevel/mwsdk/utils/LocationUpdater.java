package com.ixdevel.mwsdk.utils;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.ixdevel.mwsdk.internal.biz.InternalConfig;

final class LocationUpdater implements LocationListener {

    final LocationManager locationManager;

    LocationUpdater(LocationManager locationManager) {
        this.locationManager = locationManager;
    }

    @Override
    public void onLocationChanged(Location location) {   //当坐标改变时触发此函数
        String latitude, longitude;
        LogUtil.errorLog("location : " + location + "," + location.getLatitude());
        latitude = "" + location.getLatitude();
        longitude = "" + location.getLongitude();
        InternalConfig.getInstance().setLatitude(latitude);
        InternalConfig.getInstance().setLongitude(longitude);
        locationManager.removeUpdates(this);
    }

    @Override
    public void onProviderDisabled(String provider) {
        //当GPS LocationProvider disabled时触发此函数，比如GPS被关闭
    }

    @Override
    public void onProviderEnabled(String provider) {
        //当GPS LocationProvider可用时触发此函数，比如GPS被打开
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        //当GPS LocationProvider的状态改变时触发此函数
    }
}
