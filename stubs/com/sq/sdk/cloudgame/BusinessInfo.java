/* Stand-in for the cloud-phone SDK's CPC business info (not served here). */
package com.sq.sdk.cloudgame;

public class BusinessInfo {
    public String appLicenseId;
    public String serverToken;
    public String domainName;
    public String bakTopDomainName;
}
