/*
 * Mutable holder for five string settings, filled through plain setters with no validation. Any
 * getter returns null until its setter has been called.
 */
package com.pelritec.cloud.model;

public final class PelriTecCloudInitConfig {

    /**
     * All five fields start as null and may be replaced any number of times.
     */
    private String cdpVersion;
    private String appLicenseId;
    private String serverToken;
    private String domainName;
    private String bakTopDomainName;

    public String getAppLicenseId() {
        return appLicenseId;
    }

    public String getBakTopDomainName() {
        return bakTopDomainName;
    }

    public String getCdpVersion() {
        return cdpVersion;
    }

    public String getDomainName() {
        return domainName;
    }

    public String getServerToken() {
        return serverToken;
    }

    public void setAppLicenseId(String appLicenseId) {
        this.appLicenseId = appLicenseId;
    }

    public void setBakTopDomainName(String bakTopDomainName) {
        this.bakTopDomainName = bakTopDomainName;
    }

    public void setCdpVersion(String cdpVersion) {
        this.cdpVersion = cdpVersion;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public void setServerToken(String serverToken) {
        this.serverToken = serverToken;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so an unset field prints as 'null'. For example,
        // a fresh object shows cdpVersion='null'.
        return "PelriTecCloudInitConfig{" +
                "cdpVersion='" + cdpVersion + '\'' +
                ", appLicenseId='" + appLicenseId + '\'' +
                ", serverToken='" + serverToken + '\'' +
                ", domainName='" + domainName + '\'' +
                ", bakTopDomainName='" + bakTopDomainName + '\'' +
                '}';
    }
}
