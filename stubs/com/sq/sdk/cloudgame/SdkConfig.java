/* Stand-in for the cloud-phone SDK's init config (not served here): it keeps what is set. */
package com.sq.sdk.cloudgame;

/**
 * Builder writes straight into the one SdkConfig it made, so create() returns that same object
 * every time, and setter calls made after create() still change it.
 */
public class SdkConfig {
    public enum CloudEnv {
        SQC, YYX;

        public String getValue() {
            return name();
        }
    }

    private CloudEnv appEnv;
    private boolean enableLog;
    public boolean supportH265;
    private SPlatform.PlatformType platform;
    public BusinessInfo businessInfo;

    public CloudEnv getAppEnv() {
        return appEnv;
    }

    public boolean isEnableLog() {
        return enableLog;
    }

    public SPlatform.PlatformType getPlatform() {
        return platform;
    }

    public static class Builder {
        private final SdkConfig config = new SdkConfig();

        public Builder(CloudEnv env) {
            config.appEnv = env;
        }

        public void setEnableLog(boolean enableLog) {
            config.enableLog = enableLog;
        }

        public void setSupportH265(boolean support) {
            config.supportH265 = support;
        }

        public void setPlatform(SPlatform.PlatformType platform) {
            config.platform = platform;
        }

        public void setBusinessInfo(BusinessInfo info) {
            config.businessInfo = info;
        }

        public SdkConfig create() {
            return config;
        }
    }
}
