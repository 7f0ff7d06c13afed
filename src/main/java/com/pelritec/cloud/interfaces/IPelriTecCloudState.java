/*
 * Callback contract with three notifications; two of them pass the user phone id plus a screenshot
 * path or a facilities id.
 */
package com.pelritec.cloud.interfaces;

public interface IPelriTecCloudState {

    public void onPhoneOverdue();

    public void onPhoneScreenshot(String userPhoneId, String path);

    void onPhoneLaunchSuccess(String userPhoneId, String userFacilitiesId);

}
