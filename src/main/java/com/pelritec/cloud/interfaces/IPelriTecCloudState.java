package com.pelritec.cloud.interfaces;

public interface IPelriTecCloudState {

    public void onPhoneOverdue();

    public void onPhoneScreenshot(String fileCode, String screenshotUrl);

    void onPhoneLaunchSuccess(String imei, String imeiCode);

}
