/*
 * Runs a payment through the Ipaynow plugin. onPay stores the callback, initialises the plugin
 * with the given context, sets a loading message and the shared result receiver, and starts the
 * payment. When the plugin reports back, the receiver releases the plugin, maps the response code
 * to an outcome and passes a readable status text to the stored callback.
 */
package com.pelritec.sdk.payment;

import android.content.Context;

import com.pelritec.sdk.interfaces.IPelriTecPayCallBack;
import com.pelritec.v4.PayProvider;
import com.pelritec.v4.PluginResultCallback;
import com.ipaynow.plugin.api.IpaynowPlugin;
import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.view.IpaynowLoading;

public final class PelriTecNOWPAY implements PayProvider {

    public IpaynowPlugin plugin;
    public IPelriTecPayCallBack callback;
    /**
     * Codes 00, 02, 01 and 03 map to outcomes 0 to 3. Any other code leaves outcome at -1 and
     * falls to the default branch, which echoes the raw code and message. Only code 00 calls
     * onSuccess; every other outcome calls onFailed with -1.
     */
    public final PluginResultCallback resultCallback = new PluginResultCallback() {
        @Override
        public void onIpaynowTransResult(ResponseParams responseParams) {
            String respCode = responseParams.respCode;
            String respMsg = responseParams.respMsg;
            String errorCode = responseParams.errorCode;
            // The plugin is released before the null-callback check, so it is torn down even when
            // no callback is set.
            if (plugin != null) {
                plugin.onActivityDestroy();
            }
            if (callback == null) return;
            StringBuilder tip = new StringBuilder();
            int outcome = -1;
            switch (respCode) {
                case "00": //成功
                    outcome = 0;
                    break;
                case "02": //取消
                    outcome = 1;
                    break;
                case "01": //失败
                    outcome = 2;
                    break;
                case "03": //未知
                    outcome = 3;
                    break;
            }
            switch (outcome) {
                case 0:
                    tip.append("交易状态:成功");
                    callback.onSuccess(1 , tip.toString());
                    break;
                case 1:
                    tip.append("交易状态:取消");
                    callback.onFailed(-1, tip.toString());
                    break;
                case 2:
                    tip.append("交易状态:失败").append("\n").append("错误码:")
                            .append(errorCode).append("原因:").append(respMsg);
                    callback.onFailed(-1, tip.toString());
                    break;
                case 3:
                    tip.append("交易状态:未知").append("\n").append("原因:").append(respMsg);
                    callback.onFailed(-1, tip.toString());
                    break;
                default:
                    tip.append("respCode=").append(respCode).append("\n").append("respMsg=").
                            append(respMsg);
                    callback.onFailed(-1, tip.toString());
                    break;
            }
        }

        @Override
        public void onPluginError(Throwable throwable) {
            // Plugin errors are printed and reported to the stored callback as a failure.
            System.out.println("onPluginError出错了"+throwable);
            if (callback != null) {
                callback.onFailed(-1, "onPluginError出错了" + throwable);
            }
        }
    };

    public static PayProvider attach() {
        return new PelriTecNOWPAY();
    }

    @Override
    public void onPay(Context context, String orderInfo, IPelriTecPayCallBack callBack) {
        callback = callBack;
        // init runs again on every payment with the current context, and the instance is kept so
        // the result receiver can destroy it.
        plugin = IpaynowPlugin.getInstance().init(context);
        IpaynowLoading loading = plugin.getDefaultLoading();
        loading.setLoadingMsg("正在生成订单");
        plugin.setCustomLoading(loading).setCallResultReceiver(resultCallback).pay(orderInfo);
    }

}
