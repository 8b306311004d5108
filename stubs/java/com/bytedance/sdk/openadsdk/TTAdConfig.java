// Stand-in for the ad SDK's configuration (not the real ad SDK): it keeps the app id, app name
// and debug flag; the builder's other settings have no effect on the stand-in.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    String appId;
    String appName;
    boolean debug;

    private TTAdConfig() {
    }

    public static class Builder {
        private final TTAdConfig mConfig = new TTAdConfig();

        public Builder appId(String appId) {
            mConfig.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            mConfig.appName = appName;
            return this;
        }

        public Builder debug(boolean debug) {
            mConfig.debug = debug;
            return this;
        }

        public Builder useTextureView(boolean useTextureView) {
            return this;
        }

        public Builder titleBarTheme(int theme) {
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            return this;
        }

        public Builder allowShowPageWhenScreenLock(boolean allow) {
            return this;
        }

        public Builder directDownloadNetworkType(int... networkTypes) {
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        public TTAdConfig build() {
            return mConfig;
        }
    }
}
