/*
 * The SIM's operator name; when there is none, the specified operator, else "".
 */
package com.zallevan.client.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public final class SimOperatorTool {
    /**
     * A null context, a missing telephony service and an empty operator name all fall through to
     * specified. For example, no SIM name with specified null gives "", so the result is never
     * null.
     */
    public static String getSimOperatorName(Context context, String specified) {
        TelephonyManager tm = context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getSimOperatorName();
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        return specified == null ? "" : specified;
    }
}
