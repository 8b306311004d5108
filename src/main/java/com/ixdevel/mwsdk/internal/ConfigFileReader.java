/*
 * Static helpers that read a file from the APK assets either as key/value pairs or as one UTF-8
 * string. Any IOException, a missing file included, is logged and turned into a null result, and
 * the stream is closed in every case.
 */
package com.ixdevel.mwsdk.internal;

import android.content.Context;

import com.ixdevel.mwsdk.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Reads configuration files from assets. A missing or unreadable file gives null.
 */
public class ConfigFileReader {

    public static Map<String, String> readConfigMap(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            Properties properties = new Properties();
            // Reading through a UTF-8 Reader lets values hold non-Latin text, while Properties
            // still applies its usual escapes and comment lines.
            properties.load(new InputStreamReader(in, "UTF-8"));
            Map<String, String> map = new HashMap<>();
            // Copies into a HashMap so callers get plain string pairs; an empty file gives an
            // empty map, not null.
            for (String key : properties.stringPropertyNames()) {
                map.put(key, properties.getProperty(key));
            }
            return map;
        } catch (IOException e) {
            LogUtil.errorLog("ConfigFileReader", "readConfigMap " + fileName + ": " + e.getMessage());
            return null;
        } finally {
            // Runs after the return value or null is fixed, so the stream is closed on both paths.
            close(in);
        }
    }

    public static String readConfigText(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            // read returns -1 only at the end of the stream; each pass writes just the n bytes
            // actually read.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            LogUtil.errorLog("ConfigFileReader", "readConfigText " + fileName + ": " + e.getMessage());
            return null;
        } finally {
            close(in);
        }
    }

    public static boolean isEmpty(String str) {
        // A string of spaces is not empty here.
        return str == null || str.length() == 0;
    }

    private static void close(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }
}
