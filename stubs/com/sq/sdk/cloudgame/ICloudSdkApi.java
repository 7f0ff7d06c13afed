/* Stand-in for the cloud-phone SDK's API constants (not served here). */
package com.sq.sdk.cloudgame;

public interface ICloudSdkApi {
    enum ScreenshotChannel { SDK }
}
