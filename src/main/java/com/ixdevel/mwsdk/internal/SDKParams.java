/*
 * Holds channel configuration as string pairs and parses a value to the requested type on each
 * read. The boxed getters return null for an absent key and let parse errors such as
 * NumberFormatException propagate. getInt instead logs a failed parse and returns 0.
 */
package com.ixdevel.mwsdk.internal;

import com.ixdevel.mwsdk.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class SDKParams {
    private Map<String, String> configs = new HashMap<String, String>();
    public SDKParams() {

    }

    public SDKParams(Map<String, String> params) {
        this();
        // Entries are copied into this object's own map, so later changes to the source map are
        // not seen; a null map gives empty params.
        if (params != null) {
            for (String key : params.keySet()) {
                this.put(key, params.get(key));
            }
        }
    }

    public boolean contains(String key) {
        return configs.containsKey(key);
    }


    public void put(String key, String value) {
        configs.put(key, value);
    }

    public String getString(String key) {
        if (configs.containsKey(key)) {
            return configs.get(key);
        }
        return null;
    }

    public int getInt(String key) {
        String str = getString(key);
        int ret = 0;
        try {
            ret = str == null ? null : Integer.parseInt(str);
        } catch (Exception e) {
            LogUtil.errorLog("SDKParams getInt error:" + e.getMessage());
        }
        return ret;
    }

    public Float getFloat(String key) {
        String str = getString(key);
        return str == null ? null : Float.parseFloat(str);
    }

    public Double getDouble(String key) {
        String str = getString(key);
        return str == null ? null : Double.parseDouble(str);
    }

    public Long getLong(String key) {
        String str = getString(key);
        return str == null ? null : Long.parseLong(str);
    }

    public Boolean getBoolean(String key) {
        String str = getString(key);
        // Boolean.parseBoolean gives true only for "true" in any letter case; any other present
        // value gives false, never an exception.
        return str == null ? null : Boolean.parseBoolean(str);
    }


    public Short getShort(String key) {
        String str = getString(key);
        return str == null ? null : Short.parseShort(str);
    }

    public Byte getByte(String key) {
        String str = getString(key);
        return str == null ? null : Byte.parseByte(str);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Writes one key=value line per entry, in the HashMap's unspecified order.
        for (String key : configs.keySet()) {
            sb.append(key).append("=").append(configs.get(key)).append("\n");
        }
        return sb.toString();
    }

}
