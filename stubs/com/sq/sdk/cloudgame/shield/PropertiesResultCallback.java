/* Stand-in for the cloud-phone SDK's device-properties callback type (not served here). */
package com.sq.sdk.cloudgame.shield;

public interface PropertiesResultCallback {
    void onResult(String code, String json);
}
