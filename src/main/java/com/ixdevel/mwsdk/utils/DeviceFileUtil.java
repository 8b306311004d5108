/*
 * Stores and looks up a per-platform device number as a small text file named
 * <platform>_device.dat, plus the plain file helpers this needs. saveDeviceNo writes into the
 * hidden .com.mwsdk.device folder on external storage when that storage is readable or writable,
 * mounted and WRITE_EXTERNAL_STORAGE is granted; otherwise it writes into the app's internal files
 * directory. ensureDeviceFile then writes the number through writeFile and createParentDirs, but
 * only if the file is not yet there. findDeviceNo reads under the same external test, falling back
 * to internal storage only when external storage is neither readable nor writable. readDeviceNo
 * reads only the internal copy, and both readers end in readTxtFile.
 */
package com.ixdevel.mwsdk.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class DeviceFileUtil {

    private static final String TAG = "e";

    /**
     * 创建父路径
     *
     * @param filePath 文件路径
     */
    public static void createParentDirs(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        File file = new File(filePath);
        // An existing file needs nothing, so its parent is not looked at; otherwise mkdirs creates
        // every missing ancestor, and its result is ignored, so a failure only shows up later when
        // the file itself is created.
        if (file.exists()) {
            return;
        }

        // A bare name such as "a.dat" has no parent, so nothing is created.
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
    }

    /**
     * 读取txt文件的内容
     *
     * @param filePath 文件路径
     */
    public static String readTxtFile(String filePath) {
        String result = null;
        InputStreamReader read = null;
        BufferedReader bufferedReader = null;
        StringBuilder lineTxt = null;

        try {
            // A null path makes the File constructor throw, which the catch turns into a logged
            // error and a null result; a missing path or a directory also gives null, because
            // lineTxt is never created.
            File file = new File(filePath);
            if (file.isFile() && file.exists()) {
                read = new InputStreamReader(new FileInputStream(file), "UTF-8");
                bufferedReader = new BufferedReader(read);
                lineTxt = new StringBuilder();
                String txt;
                // readLine drops line breaks, so lines are joined with no separator: a file
                // holding "ab\ncd\n" yields "abcd" after trim.
                while ((txt = bufferedReader.readLine()) != null) {
                    lineTxt.append(txt);
                }
                bufferedReader.close();
                read.close();
            }
        } catch (Exception e) {
            LogUtil.errorLog(TAG, "readTxtFile error:" + e.getMessage());
        }

        // If reading fails midway, the text read so far is still returned; an existing but empty
        // file gives an empty string, not null.
        if (lineTxt != null) {
            result = lineTxt.toString().trim();
        }
        return result;
    }

    /**
     * 将内容写入文件，文件非空时会先加逗号分隔
     *
     * @param filePath 文件路径
     * @param content  待写入内容
     * @return 是否写入成功
     */
    public static boolean writeFile(String filePath, String content, boolean append) {
        // An empty or null path or content is refused before the disk is touched, so an empty
        // device number is never written.
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(content)) {
            LogUtil.errorLog(TAG, "writeFile params null");
            return false;
        }

        File file = new File(filePath);
        FileOutputStream fos = null;
        boolean success;

        try {
            createParentDirs(filePath);

            if (!file.exists()) {
                if (!file.createNewFile()) {
                    LogUtil.errorLog(TAG, "writeFile createNewFile failed");
                    return false;
                }
            }

            // The comma depends only on the file's current size: with append true and the file
            // holding "a", writing "b" leaves "a,b".
            if (file.length() > 0) {
                content = "," + content;
            }

            fos = new FileOutputStream(file, append);
            fos.write(content.getBytes());
            fos.flush();
            success = true;
        } catch (IOException e) {
            LogUtil.errorLog(TAG, "writeFile error:" + e.getMessage());
            // Any I/O failure deletes the whole file, including content written by earlier calls.
            file.delete();
            success = false;
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException ignored) {
            }
        }

        return success;
    }


    /**
     * 获取设备号
     *
     * @param context  上下文
     * @param platform 渠道号
     * @return 设备号
     */
    public static String findDeviceNo(Context context, int platform) {
        File filesDir;
        try {
            // External storage is used only when it is readable or writable, mounted and the
            // storage permission is granted; if it is neither readable nor writable, the internal
            // files directory is searched instead.
            if (Environment.getExternalStorageDirectory().canWrite() || Environment.getExternalStorageDirectory().canRead()) {
                if ("mounted".equals(Environment.getExternalStorageState()) && hasStoragePermission(context)) {
                    filesDir = new File(Environment.getExternalStorageDirectory(), ".com.mwsdk.device");
                } else {
                    filesDir = null;
                }
            } else {
                filesDir = context.getFilesDir();
            }

            // The listing only decides whether to read: any name containing "<platform>_device"
            // triggers a read of the fixed path <platform>_device.dat. Any exception, including
            // one from an unusable directory, ends in a null result.
            String[] listFile = filesDir.list();
            if (listFile != null && listFile.length > 0) {
                for (String aListFile : listFile) {
                    if (aListFile.contains(platform + "_device")) {
                        String finalPath = filesDir.getAbsolutePath() + File.separator + platform + "_device" + ".dat";
                        return readTxtFile(finalPath);
                    }
                }
            }
        } catch (Exception ignored) {
        }

        return null;
    }

    /**
     * 保存设备号
     *
     * @param context  上下文
     * @param deviceNo 设备号
     * @param platform 渠道号
     */
    public static void saveDeviceNo(Context context, String deviceNo, int platform) {
        if (TextUtils.isEmpty(deviceNo)) {
            LogUtil.errorLog(TAG, "saveDeviceFilePath deviceNo null");
            return;
        }

        // Internal storage is used when external storage is not accessible, mounted or permitted,
        // where readDeviceNo finds the number.
        File filesDir = null;

        try {
            if (Environment.getExternalStorageDirectory().canWrite() || Environment.getExternalStorageDirectory().canRead()) {
                if ("mounted".equals(Environment.getExternalStorageState()) && hasStoragePermission(context)) {
                    filesDir = new File(Environment.getExternalStorageDirectory(), ".com.mwsdk.device");
                } else {
                    filesDir = context.getFilesDir();
                }
            } else {
                filesDir = context.getFilesDir();
            }

            String finalPath = filesDir.getAbsolutePath() + File.separator + platform + "_device" + ".dat";

            // Only the first number saved for a platform in a directory is kept; later calls with
            // a different number leave the existing file untouched.
            ensureDeviceFile(deviceNo, filesDir, finalPath);
        } catch (Exception e) {
            LogUtil.errorLog(TAG, "saveDeviceFilePath Exception:" + e.getCause());
        }
    }

    /**
     * 读取设备号，从内部存储读取
     *
     * @param context  上下文
     * @param platform 渠道号
     * @return 设备号
     */
    public static String readDeviceNo(Context context, int platform) {
        File filesDir;

        // Only internal storage is read here, so a number saved on external storage is not found.
        // If getFilesDir returns null, the /data/data/<package>/files path is built by hand.
        filesDir = context.getFilesDir();
        String path;
        if (filesDir == null) {
            path = "/data/data/" + context.getPackageName() + "/files/";
        } else {
            path = filesDir.getAbsolutePath();
        }
        String deviceInfo = path + File.separator + platform + "_" + "device" + ".dat";
        return readTxtFile(deviceInfo);
    }

    private static void ensureDeviceFile(String deviceNo, File filesDir, String finalPath) {
        // A freshly created directory cannot hold the file yet, so the number is written directly;
        // if mkdirs fails, nothing is written and only a log line records it.
        if (!filesDir.exists()) {
            if (!filesDir.mkdirs()) {
                LogUtil.errorLog(TAG, "saveDeviceFilePath mkdirs failed");
            } else {
                writeFile(finalPath, deviceNo, false);
            }

            return;
        }

        // An existing file is left as it is, which makes each platform's number write-once per
        // directory.
        if (!new File(finalPath).exists()) {
            writeFile(finalPath, deviceNo, false);
        }
    }

    private static boolean hasStoragePermission(Context context) {
        // checkCallingOrSelfPermission also counts the permission as granted when the calling
        // process of an IPC holds it, not only this app.
        return context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
}
