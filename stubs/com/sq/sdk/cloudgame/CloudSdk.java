/*
 * Stand-in for the cloud-phone SDK (remote device streaming, not served here). It streams nothing:
 * it keeps what the app hands it (init config, start config with its listener, device list,
 * screenshot request and listener, upload requests) so that a run can read it, and a run plays
 * the cloud by sending the SDK's JSON messages to the kept listener.
 */
package com.sq.sdk.cloudgame;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CloudSdk {
    private static final CloudSdk INSTANCE = new CloudSdk();

    public SdkConfig sdkConfig;
    public StartConfig startConfig;
    public List<String> deviceList;
    public Bundle screenshotRequest;
    public ICloudSdkListener screenshotListener;
    /** Each upload request as {type, apps}. */
    public final List<Object[]> uploadRequests = new ArrayList<>();
    public boolean finished;

    public static CloudSdk getInstance() {
        return INSTANCE;
    }

    public boolean init(Context context, SdkConfig config) {
        sdkConfig = config;
        finished = false;
        return true;
    }

    public void start(Context context, StartConfig config) {
        startConfig = config;
    }

    public void setDeviceList(List<String> list) {
        deviceList = list;
    }

    public void notifyScreenshot(Bundle request, ICloudSdkListener listener) {
        screenshotRequest = request;
        screenshotListener = listener;
    }

    public void requestUploadApps(String type, Map apps) {
        uploadRequests.add(new Object[]{type, apps});
    }

    public void fini() {
        finished = true;
    }
}
