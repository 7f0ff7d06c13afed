package com.ipaynow.plugin.api;

import com.ipaynow.plugin.manager.route.dto.ResponseParams;

/** Tests only: makes the payment plugin stand-in answer paid (respCode 00), or unpaid again. */
public final class PaidPlugin {
    public static void install(boolean paid) {
        IpaynowPlugin.instance = !paid ? new IpaynowPlugin() : new IpaynowPlugin() {
            @Override
            public void pay(String order) {
                ResponseParams params = new ResponseParams();
                params.respCode = "00";
                receiver.onIpaynowTransResult(params);
            }
        };
    }
}
