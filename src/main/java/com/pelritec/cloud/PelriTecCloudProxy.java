/*
 * Gives callers one entry point for the cloud phone features by forwarding each call to other
 * singletons, and holds no state apart from its own instance. Listener, environment flag, init,
 * start and screenshot requests go to PelriTecCloudManager; the device list and shutdown go to
 * CloudSdk; app start-up goes to CloudSdkSuper.
 */
package com.pelritec.cloud;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.pelritec.cloud.interfaces.IPelriTecCloudState;
import com.pelritec.cloud.model.PelriTecCloudConfig;
import com.pelritec.cloud.model.PelriTecCloudInitConfig;
import com.pelritec.cloud2.PelriTecCloudManager;
import com.sq.sdk.cloudgame.CloudSdk;
import com.sq.sdk.cloudgame.CloudSdkSuper;
import com.sq.sdk.cloudgame.ICloudSdkApi;

import java.util.List;

public final class PelriTecCloudProxy {
    /**
     * volatile lets the unsynchronized first check in getInstance see a fully built object, and
     * the second check inside the lock stops two racing threads from each creating one.
     */
    private static volatile PelriTecCloudProxy instance;

    public static PelriTecCloudProxy getInstance() {
        if (instance == null) {
            synchronized (PelriTecCloudProxy.class) {
                if (instance == null) {
                    instance = new PelriTecCloudProxy();
                }
            }
        }
        return instance;
    }

    public void setPelriTecCallBack(IPelriTecCloudState stateListener) {
        PelriTecCloudManager.getInstance().setStateListener(stateListener);
    }

    public void initCloudPhone(Context context, PelriTecCloudInitConfig pelriTecCloudInitConfig) {
        PelriTecCloudManager.getInstance().init(context, pelriTecCloudInitConfig);
    }

    public void openCloudPhone(Context context, PelriTecCloudConfig pelriTecCloudConfig) {
        PelriTecCloudManager.getInstance().start(context, pelriTecCloudConfig);
    }

    public void setReleaseServes(boolean isRelease) {
        PelriTecCloudManager.getInstance().setSqcEnv(isRelease);
    }

    public void refreshScreenshot(Context context, String accessToken, String secretKey, String userId, String userPhoneId) {
        Bundle bundle = new Bundle();
        bundle.putString("accessToken", accessToken);
        bundle.putString("secretKey", secretKey);
        bundle.putString("userId", userId);
        bundle.putString("userPhoneId", userPhoneId);
        // The interval is fixed at 60 and compression is off; callers can't change either through
        // this method.
        bundle.putInt("screenshotInterval", 60);
        bundle.putBoolean("compress", false);
        // The channel is sent as the enum's ordinal, so reordering ScreenshotChannel's constants
        // changes the number passed.
        bundle.putInt("screenshotChannel", ICloudSdkApi.ScreenshotChannel.SDK.ordinal());
        PelriTecCloudManager.getInstance().handleScreenshot(context, bundle);
    }

    public void onAppCreate(Application application, boolean releaseEnv) {
        CloudSdkSuper.onAppCreate(application, releaseEnv);
    }

    public void setUserPhoneIdList(List<String> listApp) {
        CloudSdk.getInstance().setDeviceList(listApp);
    }

    public void exitApp() {
        CloudSdk.getInstance().fini();
    }
}
