/*
 * Loads a channel's plugin list and creates plugin instances from it by reflection.
 * loadPluginConfig parses the plugin XML into supportedPlugins, which keeps one class name for the
 * user type (1) and one for the pay type (2), and into dataPlugins, a list of data (3) entries.
 * createPlugin and createDataPlugins build those classes through a constructor that takes an
 * Activity, passing CHPlatform's context. loadPluginConfig must therefore run before any create
 * call, or createPlugin returns null. getSDKParams reads the channel properties file, and
 * loadSourceInfo reads the SourceInfo asset into InternalConfig.
 */
package com.ixdevel.mwsdk.internal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import com.ixdevel.mwsdk.CHPlatform;
import com.ixdevel.mwsdk.SourceInfo;
import com.ixdevel.mwsdk.internal.biz.InternalConfig;
import com.ixdevel.mwsdk.utils.LogUtil;
import com.ixdevel.mwsdk.utils.PreferenceUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

@SuppressLint("UseSparseArrays")
public class PluginFactory {
    /**
     * Keyed by plugin type; a second XML entry of the same type replaces the first.
     */
    private Map<Integer, String> supportedPlugins = new HashMap<>();
    private List<PluginInfo> dataPlugins = new ArrayList<>();


    private static PluginFactory instance;

    private PluginFactory() {

    }

    /**
     * Created on the first call; all callers then share its loaded plugin state.
     */
    public static PluginFactory getInstance() {
        if (instance == null) {
            instance = new PluginFactory();
        }
        return instance;
    }

    private boolean isPluginSupported(int type) {
        return supportedPlugins.containsKey(type);
    }

    private String getPluginName(int type) {
        if (supportedPlugins.containsKey(type)) {
            return supportedPlugins.get(type);
        } else {
            return null;
        }
    }

    public SDKParams getSDKParams(Context context, String channelId) {
        // An empty channel id falls back to the id stored in preferences.
        if (TextUtils.isEmpty(channelId)) {
            channelId = PreferenceUtil.getChannelId(context);
        }
        LogUtil.debugLog("getSDKParams : " + channelId);
        // Example: channel "1001" reads ch_developer_config_1001.properties; when no id is known
        // at all, the unsuffixed ch_developer_config.properties is read.
        Map<String, String> sdkParams = TextUtils.isEmpty(channelId) ? ConfigFileReader.readConfigMap(context, "ch_developer_config.properties")
                : ConfigFileReader.readConfigMap(context, String.format("ch_developer_config_%s.properties", channelId));
        return new SDKParams(sdkParams);
    }


    public Object createPlugin(int type) {
        try {
            // An unconfigured type is logged and gives null; PayManager and UserManager switch to
            // their fake implementations on null.
            if (!isPluginSupported(type)) {
                LogUtil.errorLog("PluginFactory", "The config is not support plugin type:" + type);
                return null;
            }
            String className = getPluginName(type);
            Class<?> aClass = Class.forName(className);
            // The plugin class must declare a constructor taking exactly one Activity. The
            // instance receives CHPlatform's current context, and any reflection failure is
            // printed and gives null.
            Constructor<?> constructor = aClass.getDeclaredConstructor(Activity.class);
            return constructor.newInstance(CHPlatform.getInstance().getContext());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<Object> createDataPlugins(int type) {
        List<Object> list = new ArrayList<>();
        if (dataPlugins.size() <= 0) {
            LogUtil.errorLog("PluginFactory", "The config is not support plugin type:" + type);
            return list;
        }
        for (PluginInfo info : dataPlugins) {
            // 根据不同的plugin的type去创建对应的types的实例加入list.
            if (info.getType() != 3) {
                return list;
            }
            try {
                LogUtil.debugLog("Now load data plugin ,name : " + info.getName());
                Class<?> aClass = Class.forName(info.getName());
                Constructor<?> constructor = aClass.getDeclaredConstructor(Activity.class);
                // Instances are added in XML order; the first one that fails to build is printed
                // and ends the loop, so later entries are not created.
                list.add(constructor.newInstance(CHPlatform.getInstance().getContext()));
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
        return list;
    }

    public void loadPluginConfig(Context context, String channelId) {
        if (TextUtils.isEmpty(channelId)) {
            channelId = PreferenceUtil.getChannelId(context);
        }
        LogUtil.debugLog("loadPluginInfo : " + channelId);
        // Same file choice as getSDKParams: for example, channel "1001" reads
        // ch_plugin_config_1001.xml.
        String config = TextUtils.isEmpty(channelId) ? ConfigFileReader.readConfigText(context, "ch_plugin_config.xml")
                : ConfigFileReader.readConfigText(context, String.format("ch_plugin_config_%s.xml", channelId));
        // A missing or unreadable config leaves both plugin collections unchanged.
        if (config == null) {
            LogUtil.errorLog("PluginFactory", "fail to load plugin_config.xml");
            return;
        }

        XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setInput(new StringReader(config));
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    if ("plugin".equals(name)) {
                        // Attributes are read by position, not by name. The first must be the
                        // class name and the second the numeric type, so their order in the XML
                        // matters.
                        String pluginName = parser.getAttributeValue(0);
                        // A non-numeric type throws NumberFormatException, which neither catch
                        // below handles, so it leaves this method.
                        int pluginType = Integer.parseInt(parser.getAttributeValue(1));
                        // 1: user, 2: pay, 3: data
                        switch (pluginType) {
                            case 2:
                            case 1:
                                // Example: <plugin name="a.Pay" type="2"/> stores a.Pay under key
                                // 2 in supportedPlugins; unknown types are only logged.
                                supportedPlugins.put(pluginType, pluginName);
                                break;
                            case 3:
                                // Data entries are appended, so calling this method again adds the
                                // same entries a second time.
                                dataPlugins.add(new PluginInfo(pluginType, pluginName));
                                break;
                            default:
                                break;
                        }
                        LogUtil.debugLog("PluginFactory", "Curr Supported Plugin: " + pluginType + "; name:" + pluginName);
                    }
                }
                eventType = parser.next();
            }

        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void loadSourceInfo(Context context) {
        SourceInfo sourceInfo = new SourceInfo();
        InputStream inputStream = null;
        try {
            // A missing asset is turned into a RuntimeException thrown to the caller.
            inputStream = context.getAssets().open("IxdeVelSDK/SourceInfo.xml");
        } catch (Exception e) {
            throw new RuntimeException("检查 assets/IxdeVelSDK/SourceInfo.xml 是否存在!");
        }

        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(inputStream, "UTF-8");
            for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
                if (eventType == XmlPullParser.START_TAG) {
                    String tag = parser.getName();
                    if (tag.equals("UserID")) {
                        // UserID and SourceID must parse as int and Version as float; a parse
                        // failure reaches the outer catch and becomes the same RuntimeException.
                        sourceInfo.setUserId(Integer.parseInt(readXmlText(parser)));
                    } else if (tag.equals("SourceID")) {
                        sourceInfo.setSourceId(Integer.parseInt(readXmlText(parser)));
                    } else if (tag.equals("Version")) {
                        sourceInfo.setVersion(Float.parseFloat(readXmlText(parser)));
                    }
                }
            }
            // 保存配置信息到 Config 全局静态类.
            InternalConfig.getInstance().setSourceInfo(sourceInfo);
        } catch (Exception e) {
            throw new RuntimeException("检查 assets/IxdeVelSDK/SourceInfo.xml 是否存在!");
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    private static String readXmlText(XmlPullParser parser) throws XmlPullParserException, IOException {
        // nextText returns the element's text. If the parser is not then on an end tag, nextTag
        // advances it to the next tag before the outer loop calls next().
        String result = parser.nextText();
        if (parser.getEventType() != XmlPullParser.END_TAG) {
            parser.nextTag();
        }
        return result;
    }

}
