/* Stand-in for the cloud-phone SDK's start config (not served here): it keeps what is set. */
package com.sq.sdk.cloudgame;

import java.util.List;

/**
 * Builder fills the one StartConfig it made, and create() hands back that same object, so a
 * builder reused after create() changes a config already given to CloudSdk.start. Values are
 * stored as given, with no check or default, and a run reads them, including the listener, from
 * the public fields.
 */
public class StartConfig {
    public String token;
    public String secretKey;
    public String transportMode;
    public LoadingUIConfig loadingUIConfig;
    public boolean queue;
    public int orientation;
    public String userId;
    public String userPhoneId;
    public List<String> deviceNameList;
    public int deviceTotal;
    public int position;
    public FloatUIConfig floatUIConfig;
    public int screenshotInterval;
    public boolean switchCloudPhone;
    public ICloudSdkListener listener;
    public int idleTime;
    public boolean openSysBarDefault;
    public int bindStatus;
    public String instanceId;
    public String deviceId;
    public Long regionId;
    public String domainName;

    public static class Builder {
        private final StartConfig c = new StartConfig();

        public Builder(String token, String secretKey) {
            c.token = token;
            c.secretKey = secretKey;
        }

        public Builder setTransportMode(String v) { c.transportMode = v; return this; }
        public Builder setLoadingUIConfig(LoadingUIConfig v) { c.loadingUIConfig = v; return this; }
        public Builder setQueue(boolean v) { c.queue = v; return this; }
        public Builder setOrientation(int v) { c.orientation = v; return this; }
        public Builder setUserId(String v) { c.userId = v; return this; }
        public Builder setUserPhoneId(String v) { c.userPhoneId = v; return this; }
        public Builder setDeviceNameList(List<String> v) { c.deviceNameList = v; return this; }
        public Builder setDeviceTotal(int v) { c.deviceTotal = v; return this; }
        public Builder setPosition(int v) { c.position = v; return this; }
        public Builder customizeFloatUiConfig(FloatUIConfig v) { c.floatUIConfig = v; return this; }
        public Builder setScreenshotInterval(int v) { c.screenshotInterval = v; return this; }
        public Builder switchCloudPhone(boolean v) { c.switchCloudPhone = v; return this; }
        public Builder setListener(ICloudSdkListener v) { c.listener = v; return this; }
        public Builder setIdleTime(int v) { c.idleTime = v; return this; }
        public Builder enableOpenSysBarDefault(boolean v) { c.openSysBarDefault = v; return this; }
        public Builder setBindStatus(int v) { c.bindStatus = v; return this; }
        public Builder setInstanceId(String v) { c.instanceId = v; return this; }
        public Builder setDeviceId(String v) { c.deviceId = v; return this; }
        public Builder setRegionId(Long v) { c.regionId = v; return this; }
        public Builder setDomainName(String v) { c.domainName = v; return this; }

        public StartConfig create() {
            return c;
        }
    }
}
