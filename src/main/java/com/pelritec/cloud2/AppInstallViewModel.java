/*
 * Copies an installed app's APK into app storage on a background pool and publishes a one-entry
 * map of package name to stored path. installApk resolves the source path from PackageManager,
 * records the target on the AppInfo and queues copyAndPost. A successful copy posts the map to
 * installResult, which observers obtain through getInstallResult. Failed lookups and failed copies
 * post nothing, so observers get no signal for them.
 */
package com.pelritec.cloud2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.pelritec.utils.CustomizeThreadUtils;

import java.util.HashMap;
import java.util.Map;

public final class AppInstallViewModel extends ViewModel {

    // 包名 -> 存储路径 的结果
    private MutableLiveData<Map<String, String>> installResult;

    /**
     * 获取 installResult 的 LiveData（按需创建）。
     */
    public MutableLiveData<Map<String, String>> getInstallResult() {
        // Created on first request; copyAndPost writes to the same field, so observers and results
        // share one instance.
        if (installResult == null) {
            installResult = new MutableLiveData<>();
        }
        return installResult;
    }

    /**
     * 复制已安装 APK 到目标路径，并将结果（包名 -> 存储路径）发布到 LiveData。
     *
     * @param context 安装上下文
     */
    public void installApk(Context context, AppInfo item) {
        final String pkgName = item.getAppPkgName();
        String sourceDir = null;
        try {
            // Flags 0 request no extra data; sourceDir is the path of the installed base APK.
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(pkgName, 0);
            sourceDir = appInfo.sourceDir;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("AAAA", "Package not found: " + pkgName);
            return;
        }
        if(sourceDir==null){
            return;
        }
        // The target name is the package name plus .apk, e.g. com.example.app.apk.
        String storePath = AppFileUtils.getStoragePath(context, item.getAppPkgName() + ".apk");
        final String taskSource = sourceDir;
        // Set before the copy runs, so the AppInfo carries the target path even if copying later
        // fails.
        item.setAppPath(storePath);
        // The copy runs on the shared fixed pool, off the calling thread; the lambda captures both
        // paths.
        CustomizeThreadUtils.getInstance().getFixedThreadPool().execute(() -> copyAndPost(taskSource, storePath, pkgName, item));
    }

    // 执行复制任务并在成功后发布结果
    private void copyAndPost(String sourcePath, String storePath, String pkgName, AppInfo item) {
        boolean result = ApkCopier.copyFile(sourcePath, storePath);
        if (result) {
            Map<String, String> map = new HashMap<>(1);
            map.put(pkgName, item.getAppPath());
            if (installResult == null) {
                installResult = new MutableLiveData<>();
            }
            // postValue is used because this runs on a pool thread; observers receive the map on
            // the main thread.
            installResult.postValue(map);
        }
    }
}
