/*
 * Resolves a storage path: a directory named newName under the app's external files area when
 * external storage is mounted, otherwise the internal files directory, where newName is not used.
 */
package com.pelritec.cloud2;

import android.content.Context;
import android.os.Environment;

public final class AppFileUtils  {
    public static String getStoragePath(Context context, String newName) {
        // 检查是否存在外部存储（SDCard）
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // getExternalFilesDir creates the named directory if it does not exist yet.
            return context.getExternalFilesDir(newName).getAbsolutePath();
        }
        return context.getFilesDir().getAbsolutePath();
    }

}
