package com.pelritec.utils.interfaces;

import java.util.List;

/**
 * 权限申请业务回调接口
 */
public interface IPelriTecPermissionsCallBack {
    /**
     * 权限申请成功
     *
     * @param permissions 成功序列
     * @param showDialog  是否显示默认对话框
     */
    void onPermissionsSuccess(List<String> permissions, boolean showDialog);

    /**
     * 权限申请失败
     *
     * @param permissions 失败序列
     * @param showDialog  是否显示默认对话框
     */
    void onPermissionsFailed(List<String> permissions, boolean showDialog);
}
