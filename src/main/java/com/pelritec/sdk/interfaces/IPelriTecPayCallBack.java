package com.pelritec.sdk.interfaces;

/**
 * 支付结果回调: what 为结果码 (1 成功, -1 失败)
 */
public interface IPelriTecPayCallBack {
    void onSuccess(int what, String result);

    void onFailed(int what, String resultInfo);
}
