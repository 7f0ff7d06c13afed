/*
 * Lists installed non-system apps as AppInfo entries and publishes them through a lazily created
 * LiveData. loadInstalledApps queries PackageManager and keeps apps that are neither system apps
 * nor updated system apps. It loads each label and icon, then replaces the whole list with
 * setValue, which requires the main thread.
 */
package com.pelritec.cloud2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

public final class AppListViewModel extends ViewModel {
    private MutableLiveData<List<AppInfo>> appList;
    /**
     * 加载已安装且为非系统应用的包信息，并将结果写入内部 {@link #appList}。
     *
     * 无返回值，结果可通过 {@link #getAppList()} 观察。
     */
    public void loadInstalledApps(Context context) {
        final PackageManager pm = context.getPackageManager();
        final List<PackageInfo> packages = pm.getInstalledPackages(PackageManager.GET_META_DATA);
        // Sized for all packages, an upper bound on the filtered count.
        List<AppInfo> result = new ArrayList<>(packages.size());

        for (PackageInfo pi : packages) {
            ApplicationInfo ai = pi.applicationInfo;
            // 仅收集非系统应用
            if ((ai.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) == 0) {
                AppInfo info = new AppInfo();
                info.setAppPkgName(pi.packageName);
                info.setAppName(ai.loadLabel(pm).toString());
                info.setAppIcon(ai.loadIcon(pm));
                result.add(info);
            }
        }

        if (appList == null) {
            appList = new MutableLiveData<>();
        }
        // Replaces any earlier list, since every call rebuilds it from scratch.
        appList.setValue(result);
    }

    /**
     * 获取应用列表 LiveData（懒加载）。
     *
     * @return LiveData<List<AppInfo>> 可观察的列表数据
     */
    public MutableLiveData<List<AppInfo>> getAppList() {
        if (appList == null) {
            appList = new MutableLiveData<>();
        }
        return appList;
    }
}
