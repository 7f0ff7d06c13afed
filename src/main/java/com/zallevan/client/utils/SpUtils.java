/*
 * Reads the ip and port kept per userPhoneId in the "cloud_phone" preferences of the app context
 * held by ContextHolder ("<userPhoneId>_ip", "<userPhoneId>_port"); "" when none is kept.
 */
package com.zallevan.client.utils;

import android.content.Context;

import com.nbc.utils.ContextHolder;

public final class SpUtils {
    private static String get(String key) {
        Context context = ContextHolder.getContext();
        return context == null ? "" : context.getSharedPreferences("cloud_phone", Context.MODE_PRIVATE).getString(key, "");
    }

    public static String getIP(String userPhoneId) {
        return get(userPhoneId + "_ip");
    }

    public static String getPort(String userPhoneId) {
        return get(userPhoneId + "_port");
    }
}
