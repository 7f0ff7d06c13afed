/*
 * Stand-in for the device identifier (OAID) service (not served here). There is no device here,
 * so it reports 1008612, device not supported, and never calls the listener.
 */
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    public static int InitSdk(Context context, boolean isGetOAID, IIdentifierListener listener) {
        return 1008612;
    }
}
