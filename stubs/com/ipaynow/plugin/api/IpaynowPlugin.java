/*
 * Billing stand-in for the Ipaynow payment plugin (not served here). It takes no payment: pay()
 * always answers unpaid (respCode 01) on the main thread to the receiver it was given.
 */
package com.ipaynow.plugin.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.view.IpaynowLoading;
import com.pelritec.v4.PluginResultCallback;

public class IpaynowPlugin {
    static IpaynowPlugin instance = new IpaynowPlugin();

    protected PluginResultCallback receiver;
    private final IpaynowLoading loading = new IpaynowLoading();
    public boolean destroyed;

    public static IpaynowPlugin getInstance() {
        return instance;
    }

    public IpaynowPlugin init(Context context) {
        destroyed = false;
        return this;
    }

    public IpaynowLoading getDefaultLoading() {
        return loading;
    }

    public IpaynowPlugin setCustomLoading(IpaynowLoading custom) {
        return this;
    }

    public IpaynowPlugin setCallResultReceiver(PluginResultCallback callback) {
        receiver = callback;
        return this;
    }

    public void pay(String order) {
        ResponseParams params = new ResponseParams();
        params.respCode = "01";
        params.errorCode = "STAND_IN";
        params.respMsg = "unpaid: no payment plugin here";
        new Handler(Looper.getMainLooper()).post(() -> receiver.onIpaynowTransResult(params));
    }

    public void onActivityDestroy() {
        destroyed = true;
    }
}
