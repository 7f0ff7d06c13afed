/*
 * Reads the device IMEI below API level 29. It returns an empty string when neither lookup finds
 * one, and "refuse" when a lookup throws or the platform is API 29 or later.
 */
package com.pelritec.utils2;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Method;

public final class DeviceIdHelper {

    public static String cachedDeviceId = "";

    public static String getImei(Context context) {
        String ret;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            try {
                // getImei(int) is looked up by reflection and called for slot 0; if it is missing
                // or the call is denied, the catch below yields "refuse".
                Method m = tm.getClass().getMethod("getImei", int.class);
                ret = (String) m.invoke(tm, 0);
                if (TextUtils.isEmpty(ret)) {
                    ret = tm.getDeviceId();
                }
                if (TextUtils.isEmpty(ret)) {
                    ret = "";
                }
            } catch (Exception e) {
                ret = "refuse";
            }
        } else {
            ret = "refuse";
        }
        return ret;
    }
}
