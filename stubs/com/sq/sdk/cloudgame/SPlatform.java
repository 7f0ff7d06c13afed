/* Stand-in for the cloud-phone SDK's platform names (not served here). */
package com.sq.sdk.cloudgame;

public class SPlatform {
    public enum PlatformType {
        SQC, CPC;

        public String getPlatform() {
            return name();
        }
    }
}
