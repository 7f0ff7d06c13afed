/*
 * Small working replacement for the native property reader (its native library is not served
 * here): both calls read the system property through android.os.SystemProperties.
 */
package com.cloud.sudun;

import android.os.SystemProperties;

public class NativeBridge {
    public static String getprop(String key) {
        return SystemProperties.get(key);
    }

    public static String getprop2(String key) {
        return SystemProperties.get(key);
    }
}
