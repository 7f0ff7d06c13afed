/*
 * Wraps XXPermissions to request a single permission, check whether it is granted and open the
 * settings screen, and adds a rationale dialog flow. requestPermissionShowDetail answers at once
 * if the permission is already granted. Otherwise it shows a non-cancelable dialog whose accept
 * button hands off to requestPermission. An optional refuse-forever button records the refusal in
 * SharedPreferences, so later calls report failure without asking. Every path ends in the same
 * IPelriTecPermissionsCallBack.
 */
package com.pelritec.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.pelritec.utils.interfaces.IPelriTecPermissionsCallBack;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc: 权限申请工具类
 */
public final class PelriTecPermissions {

    /**
     * Holder idiom: the singleton is created on the first getInstance call, and class
     * initialisation guarantees only one instance.
     */
    public static final class InstanceHolder {
        public static final PelriTecPermissions INSTANCE = new PelriTecPermissions();
    }

    public static PelriTecPermissions getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 申请权限
     * @param context 上下文
     * @param permission 权限名称
     * @param callback 权限申请回调
     */
    public void requestPermission(Context context , String permission , IPelriTecPermissionsCallBack callback) {
        // Results from XXPermissions are forwarded unchanged, including the allGranted and
        // doNotAskAgain flags.
        XXPermissions.with(context)
                .permission(permission)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        callback.onPermissionsSuccess(permissions , allGranted);
                    }
                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        callback.onPermissionsFailed(permissions , doNotAskAgain);
                    }
                });
    }

    /**
     * Opened lazily from the first context passed in and reused afterwards. It holds one boolean
     * per permission name; true means the user pressed the refuse-forever button.
     */
    public SharedPreferences preferences;

    /**
     * 申请权限并显示描述信息
     * @param context 上下文
     * @param permission 权限名称
     * @param title 标题
     * @param message 详细内容
     * @param isNever 显示 拒绝且不再提示 按钮
     * @param callback 权限申请回调
     */
    public void requestPermissionShowDetail(Context context , String permission ,
                                            String title, String message , boolean isNever ,
                                            IPelriTecPermissionsCallBack callback) {
        // The grant check runs first, so a permission granted later in system settings is reported
        // as success even if a refusal flag is stored.
        if (requestPermissionState(context, permission)) {
            ArrayList<String> ok = new ArrayList<>(1);
            ok.add(permission);
            callback.onPermissionsSuccess(ok , true);
            return;
        }
        if (preferences == null) {
            preferences = context.getSharedPreferences("cx_permission",Context.MODE_PRIVATE);
        }
        // A missing key reads as false, so a permission that was never refused shows the dialog.
        if (!preferences.getBoolean(permission , false)) {
            // Both branches build the same dialog. An AppCompatActivity context gets the androidx
            // AlertDialog, and any other context gets the framework one.
            if (context instanceof AppCompatActivity) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(title);
                builder.setMessage(message);
                builder.setCancelable(false);
                if (isNever) {
                    builder.setNegativeButton("拒绝且不再提示",new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // apply updates the in-memory preferences immediately, so a
                                    // call made right after this already skips the dialog.
                                    SharedPreferences.Editor editor = preferences.edit();
                                    editor.putBoolean(permission , true);
                                    editor.apply();
                                    ArrayList<String> not = new ArrayList<>(1);
                                    not.add(permission);
                                    // Reports the refusal with doNotAskAgain false; the stored
                                    // flag, not this argument, is what suppresses future prompts.
                                    callback.onPermissionsFailed(not , false);
                                }
                            });
                }
                builder.setPositiveButton("接受",new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Accepting only dismisses the rationale; the system prompt and
                                // its result come from requestPermission.
                                requestPermission(context , permission , callback);
                            }
                        });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            } else {
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
                builder.setTitle(title);
                builder.setMessage(message);
                builder.setCancelable(false);
                if (isNever) {
                    builder.setNegativeButton("拒绝且不再提示",new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    SharedPreferences.Editor editor = preferences.edit();
                                    editor.putBoolean(permission , true);
                                    editor.apply();
                                    ArrayList<String> not = new ArrayList<>(1);
                                    not.add(permission);
                                    callback.onPermissionsFailed(not , false);
                                }
                            });
                }
                builder.setPositiveButton("接受",new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                requestPermission(context ,permission , callback);
                            }
                        });
                android.app.AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        } else {
            // Refused forever earlier: no dialog or system prompt is shown, and failure is
            // reported with doNotAskAgain false.
            ArrayList<String> not = new ArrayList<>(1);
            not.add(permission);
            callback.onPermissionsFailed(not , false);
        }
    }

    /**
     * 获取权限申请状态
     * @param context 上下文
     * @param permission 权限名称
     * @return {@code true} 已授权，{@code false} 未授权
     */
    public boolean requestPermissionState(Context context , String permission) {
        return XXPermissions.isGranted(context , permission);
    }

    /**
     * 打开设置权限界面
     * @param context 上下文
     */
    public void requestPermissionsToSettings(Context context) {
        // Only opens the permission screen; no result comes back through this class.
        XXPermissions.startPermissionActivity(context);
    }

}
