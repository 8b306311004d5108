package com.ixdevel.mwsdk.utils;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.ixdevel.mwsdk.CHPlatform;
import com.ixdevel.mwsdk.internal.biz.InternalConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.NetworkInterface;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class DeviceInfoUtil {
    private static final String TAG = "d";

    /**
     * 由 Android ID、IMEI 和 SIM 序列号生成设备标识
     */
    public static String getDeviceUuid(Context context) {
        String androidId = getAndroidId(context);
        final String imei = DeviceIdUtil.getImei(context);
        final String simSerial = DeviceIdUtil.getSimSerial(context);
        final UUID uuid = new UUID(androidId.hashCode(),
                ((long) imei.hashCode() << 32) | (simSerial.hashCode() & 0xffffffffL));
        String uuidString = uuid.toString();
        return CryptoUtil.digest(uuidString);
    }


    public static String getAndroidId(Context context) {
        return DeviceIdUtil.getAndroidId(context);
    }

    public static String getImei(Context context) {
        return DeviceIdUtil.getImei(context);
    }

    /**
     * 获取当前时间的秒级时间戳（10位）
     */
    public static String getTimestamp() {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date curDate = new Date(System.currentTimeMillis());
            String dateNow = sdf.format(curDate);
            Timestamp ts = Timestamp.valueOf(dateNow);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long timeStamp = format.parse(String.valueOf(ts)).getTime();
            return String.valueOf(timeStamp).substring(0, 10);
        } catch (Exception e) {

        }
        return "0";
    }

    /**
     * 获取运营商类型
     */
    public static int getOperatorType(Context context) {
        boolean canRead = PermissionHelper.checkPermission(context, Manifest.permission.READ_PHONE_STATE);
        String imsi = "1";

        if (canRead) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                imsi = telephonyManager.getSubscriberId();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.debugLog("getOperators,Exception : " + e.getMessage());
            }
        }

        if (TextUtils.isEmpty(imsi)) {
            return 0;
        } else if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")) {
            // 中国移动
            return 1;
        } else if (imsi.startsWith("46001") || imsi.startsWith("46006")) {
            // 中国联通
            return 2;
        } else if (imsi.startsWith("46003") || imsi.startsWith("46005")) {
            // 中国电信
            return 3;
        }
        return 0;
    }

    /**
     * 获取 WiFi MAC 地址
     */
    public static String getWifiMacAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        // 系统返回占位地址时改为直接读取网卡
        if ((null != info) && ("02:00:00:00:00:00".equals(info.getMacAddress()))) {
            try {
                String address = readWlan0Mac();
                if (address != null) return address;

                return readWifiMacFromSys(wifiManager);
            } catch (IOException ex) {
                Log.e("MobileAccess", "Erreur lecture propriete Adresse MAC");
            } catch (Exception e) {
                Log.e("MobileAcces", "Erreur lecture propriete Adresse MAC ");
            }
            return "02:00:00:00:00:00";
        }

        if ((null != info) && (null != info.getMacAddress()))
            return info.getMacAddress();
        else
            return "";
    }

    /**
     * 从 wlan0 网卡读取 MAC 地址
     */
    private static String readWlan0Mac() {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : interfaces) {
                if (nif.getName().equalsIgnoreCase("wlan0")) {
                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes == null) {
                        return "";
                    }

                    StringBuilder mac = new StringBuilder();
                    for (byte b : macBytes) {
                        mac.append(String.format("%02X:", b));
                    }

                    if (mac.length() > 0) {
                        mac.deleteCharAt(mac.length() - 1);
                    }
                    return mac.toString();
                }
            }
        } catch (Exception ex) {
            Log.e("MobileAcces", "Erreur lecture propriete Adresse MAC ");
        }
        return null;
    }

    /**
     * 从 /sys 读取 wlan0 的 MAC 地址，读取时临时打开 WiFi
     */
    private static String readWifiMacFromSys(WifiManager wifiManager) throws Exception {
        int wifiState = wifiManager.getWifiState();
        wifiManager.setWifiEnabled(true);
        try {
            File fl = new File("/sys/class/net/wlan0/address");
            FileInputStream fin = new FileInputStream(fl);
            String ret = readStream(fin);
            fin.close();
            return ret;
        } finally {
            boolean enabled = WifiManager.WIFI_STATE_ENABLED == wifiState;
            wifiManager.setWifiEnabled(enabled);
        }
    }

    /**
     * 读取输入流
     */
    private static String readStream(final InputStream in) throws IOException {
        if (in != null) {
            final Writer writer = new StringWriter();
            final char[] buffer = new char[2048];
            try {
                final Reader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                int n;
                while ((n = reader.read(buffer)) != -1) {
                    writer.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }

            return writer.toString();
        } else {
            return "No Contents";
        }
    }

    /**
     * 获取剪切板文本内容
     */
    @SuppressWarnings("deprecation")
    public static String getClipboardText(Context context) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        String text = null;
        ClipData clipData = cmb.getPrimaryClip();
        if (null != clipData && clipData.getItemCount() > 0) {
            int count = clipData.getItemCount();
            for (int i = 0; i < count; i++) {
                CharSequence charSequence = clipData.getItemAt(i).getText();
                if (null == charSequence) continue;
                text = charSequence.toString();
                if (!TextUtils.isEmpty(text) && text.startsWith("###:")) {
                    text = text.replace("###:", "");
                    ClipData data = ClipData.newPlainText("Label", "");
                    cmb.setPrimaryClip(data);
                }
                break;
            }
        }
        return text;
    }

    /**
     * 设置剪切板文本内容
     */
    @SuppressWarnings("deprecation")
    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Text", text);
        cm.setPrimaryClip(clipData);
    }

    /**
     * 获取电池剩余电量百分比
     */
    public static int getBatteryCapacity(Context context) {
        BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        }
        return 0;
    }

    /**
     * 获取用户所有包名
     */
    public static void collectUserAppNames() {
        List<String> appNameSet = new ArrayList<>();

        try {
            List<PackageInfo> packageInfoList = CHPlatform.getInstance().getContext().getPackageManager().getInstalledPackages(0);
            for (int i = 0; i < packageInfoList.size(); i++) {
                PackageInfo pak = packageInfoList.get(i);
                if ((pak.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    appNameSet.add(pak.packageName);
                    pak.applicationInfo.loadIcon(CHPlatform.getInstance().getContext().getPackageManager());
                }
            }
        } catch (Exception e) {
            LogUtil.errorLog("===============获取应用包信息失败");
        }

        StringBuffer sb = new StringBuffer();
        Iterator<String> iterator = appNameSet.iterator();
        while (iterator.hasNext()) {
            String packageName = iterator.next();
            sb.append(packageName).append(",");
        }
        String appNames = sb.toString();
        int separatorLength = ",".length();
        InternalConfig.getInstance().setAppNameList(appNames.isEmpty()
                ? appNames : appNames.substring(0, appNames.length() - separatorLength));
    }

    /**
     * 开始加速度传感器监听器
     */
    public static void startSensorListener(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        SensorEventListener listener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent sensorEvent) {
                sensorManager.unregisterListener(this);
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int i) {
            }
        };
        sensorManager.registerListener(listener, accelerometer, SensorManager.SENSOR_DELAY_UI);
    }

    /**
     * 开始请求位置信息监听器
     */
    public static void requestLocation(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        LocationUpdater locationUpdater = new LocationUpdater(locationManager);
        try {
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                //判断GPS是否正常启动
                //通过GPS获取位置
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 0, locationUpdater);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isSimReady(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    public static void activateDevice(Context context) {
        InternalConfig config = InternalConfig.getInstance();
        // 先查找本地已保存的设备号
        String deviceNo = DeviceFileUtil.findDeviceNo(context, config.getAppId());

        if (TextUtils.isEmpty(deviceNo)) {
            deviceNo = DeviceFileUtil.readDeviceNo(context, config.getAppId());
        }

        if (TextUtils.isEmpty(deviceNo)) {
            LogUtil.debugLog(TAG, "device need active");
            deviceNo = DeviceInfoUtil.getDeviceUuid(context);
        } else {
            LogUtil.debugLog(TAG, "device already active");
        }
        config.setDeviceNo(deviceNo);

        int appId = InternalConfig.getInstance().getAppId();
        if (hasSavedDevice(context, appId)) {
            LogUtil.debugLog(TAG, "active save device success");
        } else {
            DeviceFileUtil.saveDeviceNo(context, deviceNo, appId);
            LogUtil.errorLog(TAG, "active save device failed");
        }

    }

    private static boolean hasSavedDevice(Context context, int appId) {
        String dev = DeviceFileUtil.findDeviceNo(context, appId);

        return !TextUtils.isEmpty(dev);
    }
}
