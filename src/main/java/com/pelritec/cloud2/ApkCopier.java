/*
 * Copies a file byte for byte with FileChannel.transferTo, replacing any existing target. It
 * returns false when the source is missing or an IOException occurs, and true once all bytes are
 * written. Progress percentages are logged along the way.
 */
package com.pelritec.cloud2;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public final class ApkCopier {

    /**
     * 将源 APK 文件拷贝到目标路径
     *
     * @param sourcePath 源 APK 绝对路径
     * @param targetPath 目标存储绝对路径
     * @return true 拷贝成功，false 失败或路径不可写
     */
    public static boolean copyFile(String sourcePath, String targetPath) {
        // 1. 校验源文件
        File src = new File(sourcePath);
        if (!src.exists() ) {
            return false;
        }
        // 2. 创建目标文件（若已存在则覆盖）
        File target = new File(targetPath);
        // A failed delete is not acted on; opening the target for writing below truncates an
        // existing file, and an IOException there returns false.
        if (target.exists()){
            if(target.delete()){
                System.out.printf("删除%s成功%n",targetPath);
            }
        }
        // 3. 使用 FileChannel 进行快速拷贝
        try (FileChannel inChannel  = new FileInputStream(src).getChannel();
             FileChannel outChannel = new FileOutputStream(target).getChannel()) {
            // Both channels are closed by try-with-resources, on success and on failure.
            long size = inChannel.size();
            long position = 0;
            long count;
            // 循环拷贝，防止单次无法写完
            while (position < size) {
                // transferTo may move fewer bytes than asked, so the loop resumes from the new
                // position until size is reached.
                count = inChannel.transferTo(position, size - position, outChannel);
                position += count;
                // Integer percentage, e.g. 50 of 200 bytes logs 25. An empty source skips the
                // loop, leaving an empty target and returning true.
                Log.d("AAAA", "copyApk: "+ 100*position/size);
            }
            return true;
        } catch (IOException e) {
            Log.e("AAAA", "copyApk failed ", e);
            return false;
        }
    }
}
