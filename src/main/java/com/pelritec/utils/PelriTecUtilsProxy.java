/*
 * Produces a device identifier and exposes the app initializer. getDevicesId picks a raw id from
 * ANDROID_ID, then IMEI, then OAID, then a random UUID kept in a private file. It hashes that id
 * with MD5 into 32 lowercase hex characters and caches the result in DeviceIdHelper, so later
 * calls skip all of this work.
 */
package com.pelritec.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.pelritec.utils.interfaces.IPelriTecApplication;
import com.pelritec.utils2.PelriTecAppInitializer;
import com.pelritec.utils2.DeviceIdHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.UUID;

public final class PelriTecUtilsProxy {

    public static final class InstanceHolder {
        public static final PelriTecUtilsProxy INSTANCE = new PelriTecUtilsProxy();
    }

    public static PelriTecUtilsProxy getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public String getDevicesId(Context context) {
        // The cached value wins even when context is null. With a null context and an empty cache,
        // the method returns the cached value unchanged, possibly null.
        if (!TextUtils.isEmpty(DeviceIdHelper.cachedDeviceId)) {
            return DeviceIdHelper.cachedDeviceId;
        }
        if (context != null) {
            String deviceId = Settings.System.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID);
            String imei = getImei(context);
            String oaid = PelriTecAppInitializer.InstanceHolder.INSTANCE.oaid;
            // ANDROID_ID is replaced when it is empty or contains four zeros in a row anywhere.
            if (TextUtils.isEmpty(deviceId) || deviceId.contains("0000")) {
                // An IMEI equal to "refuse" is treated as unavailable.
                if (!TextUtils.isEmpty(imei) && !"refuse".equals(imei)) {
                    deviceId = imei;
                } else if (!TextUtils.isEmpty(oaid)) {
                    deviceId = oaid;
                } else {
                    // The fresh UUID is used only if the file is missing. When the file exists,
                    // its contents replace the UUID, with all lines joined without separators.
                    File file = new File(context.getFilesDir() , "uuid.txt");
                    deviceId = "CX-" + UUID.randomUUID().toString();
                    if (file.exists()) {
                        try {
                            FileInputStream stream = new FileInputStream(file);
                            BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                            StringBuilder sb = new StringBuilder();
                            String source;
                            while ((source = reader.readLine()) != null) {
                                sb.append(source);
                            }
                            reader.close();
                            deviceId = sb.toString();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // The UUID is written once so later runs reuse it. If writing fails, the
                        // UUID is still used for this run, but a different one is generated next
                        // time.
                        try {
                            file.createNewFile();
                            FileOutputStream stream = new FileOutputStream(file);
                            stream.write(deviceId.getBytes());
                            stream.flush();
                            stream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            StringBuilder builder = new StringBuilder(32);
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                byte[] bytes = digest.digest(deviceId.getBytes(StandardCharsets.UTF_8));
                for (byte aByte : bytes) {
                    // OR-ing with 0x100 forces three hex digits so leading zeros survive; e.g.
                    // byte 0x0A gives 0x10A, "10a", then substring yields "0a".
                    String s = Integer.toHexString(0xFF & aByte | 0x100).toLowerCase(Locale.ENGLISH).substring(1, 3);
                    builder.append(s);
                }
                deviceId = builder.toString();
            } catch (Exception e) {
                // On failure the cache becomes null, so the next call sees an empty cache and
                // computes the id again.
                deviceId = null;
            }
            DeviceIdHelper.cachedDeviceId = deviceId;
        }
        return DeviceIdHelper.cachedDeviceId;
    }

    /**
     * 获取设备唯一标识
     * @return String
     */
    public String getImei(Context context) {
        return DeviceIdHelper.getImei(context);
    }

    /**
     * 生命周期读取回调
     * @return IPelriTecApplication
     */
    public IPelriTecApplication onLife() {
        return PelriTecAppInitializer.InstanceHolder.INSTANCE;
    }

}
