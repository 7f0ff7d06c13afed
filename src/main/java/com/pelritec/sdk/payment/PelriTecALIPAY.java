/*
 * Runs an Alipay payment for an order string. onPay stores the callback and hands the blocking
 * payV2 call to the shared fixed thread pool. startPay wraps the result map in a PayResult and
 * posts it to a main-looper Handler, which reports success or failure to the stored callback on
 * the main thread.
 */
package com.pelritec.sdk.payment;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.pelritec.sdk.interfaces.IPelriTecPayCallBack;
import com.pelritec.utils.CustomizeThreadUtils;
import com.pelritec.v4.PayProvider;
import com.pelritec.v4.PayResult;

import java.util.Map;

public final class PelriTecALIPAY implements PayProvider {
    public IPelriTecPayCallBack callback;
    /**
     * Bound to the main looper, so the callback always runs on the UI thread no matter which pool
     * thread posted the result. A result with a null resultStatus is dropped without any callback.
     * Only status 9000 reaches onSuccess, and an empty memo is replaced by a fixed fallback text.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            PayResult result = (PayResult) msg.obj;
            if (result.resultStatus != null) {
                String memo = !TextUtils.isEmpty(result.memo) ? result.memo : "未知错误";
                if (TextUtils.equals("9000", result.resultStatus)) {
                    callback.onSuccess(1, memo);
                } else {
                    callback.onFailed(-1, memo);
                }
            }
        }
    };

    /**
     * Runs on a pool thread. The result reaches the callback only through the handler, never
     * directly from here.
     */
    private void startPay(Activity activity , String orderInfo) {
        Map<String, String> result = new PayTask(activity)
                .payV2(orderInfo, true);
        PayResult payResult = new PayResult(result);
        Message message = Message.obtain();
        message.obj = payResult;
        handler.sendMessage(message);
    }

    public static PayProvider attach() {
        return new PelriTecALIPAY();
    }

    @Override
    public void onPay(Context context , String orderInfo, IPelriTecPayCallBack callBack) {
        // One field per instance, so a second onPay on the same instance before the first result
        // arrives redirects both results to the newer callback.
        callback = callBack;
        if (context instanceof Activity) {
            Activity activity = (Activity)context;
            CustomizeThreadUtils.getInstance().getFixedThreadPool().execute(() -> startPay(activity , orderInfo));
        } else {
            throw new RuntimeException("请传递Activity实例");
        }
    }

}
