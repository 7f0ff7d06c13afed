/*
 * Mutable holder for an installed app's label, package name, icon and copied-APK path.
 * AppListViewModel fills the name, package and icon when it lists apps. AppInstallViewModel sets
 * the path to the copy target before copying.
 */
package com.pelritec.cloud2;

import android.graphics.drawable.Drawable;

public final class AppInfo {
    private String appName;
    private String appPkgName;
    private Drawable appIcon;
    private String appPath;

    /**
     * Every field starts null, and toString prints null for any field that is still unset.
     */
    public AppInfo() {
        this.appName = null;
        this.appPkgName = null;
        this.appIcon = null;
        this.appPath = null;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return this.appName;
    }

    public void setAppPkgName(String appPkgName) {
        this.appPkgName = appPkgName;
    }

    public String getAppPkgName() {
        return this.appPkgName;
    }

    @Override
    public String toString() {
        return "AppInfo{" +
                "appName='" + appName + '\'' +
                ", appPkgName='" + appPkgName + '\'' +
                ", appIcon=" + appIcon +
                ", appPath='" + appPath + '\'' +
                '}';
    }

    public Drawable getAppIcon() {
        return this.appIcon;
    }

    public void setAppPath(String appPath) {
        this.appPath = appPath;
    }

    public String getAppPath() {
        return this.appPath;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }
}
