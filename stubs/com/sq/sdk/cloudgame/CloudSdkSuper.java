/*
 * Stand-in for the cloud-phone SDK's application hook (not served here): it keeps the
 * application context in ContextHolder, where the SDK's helpers read it.
 */
package com.sq.sdk.cloudgame;

import android.app.Application;

import com.nbc.utils.ContextHolder;

public class CloudSdkSuper {
    public static boolean releaseEnv;

    public static void onAppCreate(Application application, boolean release) {
        releaseEnv = release;
        ContextHolder.setContext(application.getApplicationContext());
    }
}
