/*
 * Entry point for payments: the PayDispatcher that MainActivity reaches through one singleton.
 * openPayment routes the request by pay type as PayDispatcher.pay does.
 */
package com.pelritec.sdk;

import android.content.Context;

import com.pelritec.sdk.interfaces.IPelriTecPayCallBack;
import com.pelritec.v4.PayDispatcher;

public final class PelriTecPayProxy extends PayDispatcher {

    private static final class InstanceHolder {
        private static final PelriTecPayProxy INSTANCE = new PelriTecPayProxy();
    }

    public static PelriTecPayProxy getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void openPayment(Context context, String payType, String payUrl, String referer, IPelriTecPayCallBack callBack) {
        pay(context, payType, payUrl, referer, callBack);
    }
}
