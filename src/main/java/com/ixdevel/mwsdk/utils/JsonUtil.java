package com.ixdevel.mwsdk.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON工具类，用来封装SDK相关接口返回的JSONObject字符串的共有字段：<br/>
 * <pre>
 * int code 状态码<br/>
 * JSONObject data 数据载体<br/>
 * String msg 消息提示<br/>
 * </pre>
 */
public class JsonUtil {

    /**
     * 获取状态码
     *
     * @param jsonObject 带有状态码的JSONObject
     * @return 状态码
     */
    public static int getCode(JSONObject jsonObject) {
        // A null object or a missing "code" gives 0.
        return getInt(jsonObject, "code");
    }

    /**
     * 获取错误提示
     *
     * @param jsonObject 带有消息的JSONObject
     * @return 消息提示字符串
     */
    public static String getMsg(JSONObject jsonObject) {
        return getString(jsonObject, "msg");
    }

    /**
     * 获取数据载体字段值
     *
     * @param jsonObject 包含JSONObject的jsonObject
     * @return 数据载体
     */
    public static JSONObject getData(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        // An empty array under "data" maps to null.
        Object dataObject = jsonObject.opt("data");
        if (dataObject instanceof JSONArray) {
            JSONArray dataArray = (JSONArray) dataObject;
            if (dataArray.length() == 0) {
                return null;
            }
        }
        // A missing key gives null. Any other non-object value, such as a non-empty array or a
        // string, makes this cast throw ClassCastException.
        return (JSONObject) jsonObject.opt("data");
    }

    public static String getString(JSONObject jsonObject, String key) {
        if (jsonObject == null) {
            return "";
        }
        // A null object or a missing key gives "".
        return jsonObject.optString(key, "");
    }

    public static int getInt(JSONObject jsonObject, String key) {
        if (jsonObject == null) {
            return 0;
        }
        return jsonObject.optInt(key);
    }
}
