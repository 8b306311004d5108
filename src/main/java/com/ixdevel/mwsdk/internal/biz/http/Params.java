package com.ixdevel.mwsdk.internal.biz.http;

import java.util.HashMap;
import java.util.Map;

/**
 * One request to the SDK server: the path under the server URL and the fields to send.
 */
public class Params {
    private String path;
    private Map<String, String> data = new HashMap<>();

    public Params(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    /**
     * The live map: HttpClient adds the signature to it when the body is built.
     */
    public Map<String, String> getData() {
        return data;
    }

    public void put(String key, String value) {
        data.put(key, value);
    }
}
