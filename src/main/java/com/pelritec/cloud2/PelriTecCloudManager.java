/*
 * Singleton that configures and starts the cloud SDK session and relays its events to an
 * IPelriTecCloudState listener. Callers set sqcEnv and the state listener, and call init to build
 * the SDK configuration. They then call start to launch a session, or handleScreenshot to request
 * a screenshot. Both start paths require the listener and keep the latest context they receive,
 * which CloudMessageListener later uses to start an activity. Each start builds a new
 * CloudMessageListener bound to this manager.
 */
package com.pelritec.cloud2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.pelritec.cloud.R;
import com.pelritec.cloud.interfaces.IPelriTecCloudState;
import com.pelritec.cloud.model.PelriTecCloudConfig;
import com.pelritec.cloud.model.PelriTecCloudInitConfig;
import com.zallevan.client.widget.CloudAppBlurLoadingView;
import com.sq.sdk.cloudgame.BusinessInfo;
import com.sq.sdk.cloudgame.CloudSdk;
import com.sq.sdk.cloudgame.FloatUIConfig;
import com.sq.sdk.cloudgame.LoadingUIConfig;
import com.sq.sdk.cloudgame.SPlatform;
import com.sq.sdk.cloudgame.SdkConfig;
import com.sq.sdk.cloudgame.StartConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

public final class PelriTecCloudManager {
    /**
     * True selects the SQC environment with logging off; false selects YYX with logging on. It is
     * read only in init, so set it before that call.
     */
    private boolean sqcEnv = true;
    IPelriTecCloudState stateListener;
    /**
     * Bound to the context of the latest start or handleScreenshot call.
     */
    WeakReference<Context> contextRef;

    private PelriTecCloudManager() {}

    /**
     * The holder class defers construction until the first getInstance call and relies on class
     * initialization to create exactly one instance.
     */
    private static final class SingletonHolder {
        private static final PelriTecCloudManager instance = new PelriTecCloudManager();
    }

    public static PelriTecCloudManager getInstance() {
        return SingletonHolder.instance;
    }

    public void setStateListener(IPelriTecCloudState stateListener) {
        this.stateListener = stateListener;
    }

    public void setSqcEnv(boolean sqcEnv) {
        this.sqcEnv = sqcEnv;
    }

    public void init(Context context, PelriTecCloudInitConfig pelriTecInitConfig) {
        // The SQC builder is replaced below when sqcEnv is false, so only settings applied after
        // that branch hold for both environments.
        SdkConfig.Builder sdkConfigBuilder = new SdkConfig.Builder(SdkConfig.CloudEnv.SQC);
        sdkConfigBuilder.setEnableLog(false);
        if (!sqcEnv) {
            sdkConfigBuilder = new SdkConfig.Builder(SdkConfig.CloudEnv.YYX);
            sdkConfigBuilder.setEnableLog(true);
        }
        sdkConfigBuilder.setSupportH265(true);

        // A cdpVersion of exactly "2.0" selects the CPC platform and attaches the license, token
        // and domain details. Any other value, including null, selects SQC without them.
        if ("2.0".equals(pelriTecInitConfig.getCdpVersion())) {
            sdkConfigBuilder.setPlatform(SPlatform.PlatformType.CPC);
            BusinessInfo businessInfo = new BusinessInfo();
            businessInfo.appLicenseId = pelriTecInitConfig.getAppLicenseId();
            businessInfo.serverToken = pelriTecInitConfig.getServerToken();
            businessInfo.domainName = pelriTecInitConfig.getDomainName();
            businessInfo.bakTopDomainName = pelriTecInitConfig.getBakTopDomainName();
            sdkConfigBuilder.setBusinessInfo(businessInfo);
        } else {
            sdkConfigBuilder.setPlatform(SPlatform.PlatformType.SQC);
        }

        SdkConfig sdkConfig = sdkConfigBuilder.create();

        boolean res = CloudSdk.getInstance().init(context, sdkConfig);
        System.out.println(res+":"+sdkConfig.getAppEnv().getValue()+":"+sdkConfig.isEnableLog()+
                ":"+sdkConfig.getPlatform().getPlatform());
    }

    public void start(Context context, PelriTecCloudConfig config) {
        System.out.println(config.toString());
        // Fails before any SDK work if setStateListener was not called.
        if (stateListener == null) {
            throw new RuntimeException("请检查是否调用#PelriTecProxy.getInstance().setPelriTecCallBack()");
        }

        if (contextRef == null || contextRef.get() != context) {
            contextRef = new WeakReference<>(context);
        }
        //        设置loading界面
        LoadingUIConfig loadingConfig = new LoadingUIConfig();
        // When a PNG named after the user phone id exists here (e.g. 123.png for phone id 123), it
        // becomes the blurred start-loading image.
        String path = AppFileUtils.getStoragePath(context, "/Documents/screenshots");
        File file = new File(path,config.getUserPhoneId()+".png");
        if(file.exists()){
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                Bitmap bitmap  = BitmapFactory.decodeStream(fis);
                fis.close();
                CloudAppBlurLoadingView blurLoadingView = new CloudAppBlurLoadingView(context);
                blurLoadingView.setScreenThumb(bitmap);
                loadingConfig.startLoadingView = blurLoadingView;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        //        设置浮窗按钮
        FloatUIConfig floatUIConfig = new FloatUIConfig();
        floatUIConfig.floatIconLocation = new int[]{-20, 100};
        floatUIConfig.floatMenuLayoutResId = R.layout.cx_customize_float_layout;
        floatUIConfig.qualityListLayoutResId = R.layout.cx_customize_float_profile_list_style;
        // Session settings come from config. Queueing and cloud-phone switching are off, and a new
        // listener bound to this manager and config receives SDK messages.
        StartConfig startConfig = new StartConfig.Builder(config.getToken(), config.getSecretKey())
                .setTransportMode(config.getTransportMode())
                .setLoadingUIConfig(loadingConfig)
                .setQueue(false)
                .setOrientation(config.getOrientation())
                .setUserId(config.getUserId())
                .setUserPhoneId(config.getUserPhoneId())
                .setDeviceNameList(config.getDeviceNameList())
                .setDeviceTotal(config.getDevicesCount())
                .setPosition(config.getPosition())
                .customizeFloatUiConfig(floatUIConfig)
                .setScreenshotInterval(60)
                .switchCloudPhone(false)
                .setListener(new CloudMessageListener(this, config))
                .setIdleTime(180)
                .enableOpenSysBarDefault(true)
                .setBindStatus(config.getBindStatus())
                .setInstanceId(config.getInstanceId())
                .setDeviceId(config.getDeviceId())
                .setRegionId(config.getCloudRegionId())
                .setDomainName(config.getDomainName())
                .create();
        CloudSdk.getInstance().start(context, startConfig);
    }

    public void handleScreenshot(Context context, Bundle config) {
        if (stateListener == null) {
            throw new RuntimeException("请检查是否调用#PelriTecProxy.getInstance().setPelriTecCallBack()");
        }

        if (contextRef == null || contextRef.get() != context) {
            contextRef = new WeakReference<>(context);
        }

        // The listener has no config, so launch-success messages on this path never reach the
        // state listener.
        CloudSdk.getInstance().notifyScreenshot(config, new CloudMessageListener(this, null));
    }
}
