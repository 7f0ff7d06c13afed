/*
 * Routes a payment request to a handler chosen by the channel string. The nowPay_V2 channel opens
 * PelriTecWebActivity with the pay URL and referer, and hands the callback over through a static
 * setter. aliPay and nowPay obtain a PayProvider and delegate to its onPay. Any other channel is
 * logged and dropped without invoking the callback.
 */
package com.pelritec.v4;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelritec.sdk.activity.PelriTecWebActivity;
import com.pelritec.sdk.interfaces.IPelriTecPayCallBack;
import com.pelritec.sdk.payment.PelriTecALIPAY;
import com.pelritec.sdk.payment.PelriTecNOWPAY;

public abstract class PayDispatcher {
    public void pay(Context context, String channel, String payUrl, String referer, IPelriTecPayCallBack callBack) {
        // Checked before the switch, so this channel never needs a PayProvider.
        if ("nowPay_V2".equals(channel)) { //nowpayv2
            // With a non-Activity context nothing is started and the callback is never called.
            if (context instanceof Activity) {
                PelriTecWebActivity.setPayCallBack(callBack);
                Intent intent = new Intent(context, PelriTecWebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("openUrl", payUrl);
                bundle.putString("referer", referer);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
            return;
        }
        final PayProvider payProvider;
        // A String switch throws NullPointerException on a null channel, because the equals check
        // above lets null through.
        switch (channel) {
            case "aliPay":
                payProvider = PelriTecALIPAY.attach();
                break;
            case "nowPay":
                payProvider = PelriTecNOWPAY.attach();
                break;
            default:
                String errorTip = "未找到对应渠道:" + channel;
                System.out.println(errorTip);
                return;
        }
        // If attach() returns null, the request ends here without any callback.
        if (payProvider == null) {
            return;
        }
        payProvider.onPay(context, payUrl, callBack);
    }
}
