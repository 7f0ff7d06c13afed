package com.pelritec.v4;

import android.content.Context;

import com.pelritec.sdk.interfaces.IPelriTecPayCallBack;

/**
 * One payment channel: starts paying orderInfo and reports to the callback.
 */
public interface PayProvider {
    void onPay(Context context, String orderInfo, IPelriTecPayCallBack callBack);
}
