/*
 * Initialises the native SDKs once per process. The utils lifecycle hook runs in
 * attachBaseContext, before any component exists. onCreate then starts the cloud-phone SDK, then
 * the utils onCreate hook, then the ZCSobotApi chat SDK with its notification icons. MainActivity
 * later calls the same getInstance singletons.
 */
package com.example.tianlong_community;

import android.content.Context;

import com.pelritec.cloud.PelriTecCloudProxy;
import com.pelritec.utils.PelriTecUtilsProxy;
import com.sobot.chat.ZCSobotApi;

import io.flutter.app.FlutterApplication;

public class MyApp extends FlutterApplication {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so this is the earliest point the utils SDK
        // receives the base context.
        PelriTecUtilsProxy.getInstance().onLife().attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // 初始化云手机SDK
        PelriTecCloudProxy.getInstance().onAppCreate(this, false);

        PelriTecUtilsProxy.getInstance().onLife().onCreate(this);

        //初始化 IM
        ZCSobotApi.setShowDebug(false);
        // Enables chat notifications, passing the small and large icon resources.
        ZCSobotApi.setNotificationFlag(this, true, R.drawable.sobot_logo_small_icon, R.drawable.sobot_logo_icon);
        ZCSobotApi.initSobotSDK(this, "YOUR_SOBOT_APP_KEY", "");
    }
}
