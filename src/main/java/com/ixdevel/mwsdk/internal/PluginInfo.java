/*
 * Immutable pair of a plugin type number and a name, fixed at construction with no setters.
 */
package com.ixdevel.mwsdk.internal;

/**
 * One plugin entry of ch_plugin_config.xml.
 */
public class PluginInfo {
    private int type;
    private String name;

    public PluginInfo(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
