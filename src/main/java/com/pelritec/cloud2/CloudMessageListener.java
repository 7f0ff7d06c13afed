/*
 * Interprets JSON status messages from the cloud SDK and forwards them to the manager's state
 * listener. onMessage ignores empty messages and any hash other than 200, then parses an action
 * and a status. It returns true only for actions it handled: launch success, uploading local apps,
 * two specific connection failures reported as overdue, and screenshot updates. Unknown actions,
 * other failures and unparsable JSON return false. The config may be null, which turns
 * launch-success messages into no-ops that still return true.
 */
package com.pelritec.cloud2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.pelritec.cloud.model.PelriTecCloudConfig;
import com.pelritec.cloud.view.activity.PelriTecAppActivity;

import org.json.JSONException;
import org.json.JSONObject;

import android.content.Intent;

final class CloudMessageListener extends CloudSdkListenerBase {
    final PelriTecCloudManager manager;
    final PelriTecCloudConfig config;

    /**
     * config is null when this listener is created by handleScreenshot.
     */
    CloudMessageListener(PelriTecCloudManager manager, PelriTecCloudConfig config) {
        this.manager = manager;
        this.config = config;
    }

    @Override
    public boolean onMessage(int hash, String message) {
        if (TextUtils.isEmpty(message)) {
            return false;
        }
        if (200 != hash) {
            return false;
        }

        try {
            JSONObject jsObject = new JSONObject(message);
            // optString yields an empty string when action is missing, which falls to the default
            // case.
            String action = jsObject.optString("action");
            // optInt yields 0 when status is missing or not numeric.
            int status = jsObject.optInt("status");
            switch (action) {
                case "onLaunchSuccess":
                    if (config != null) {
                        manager.stateListener.onPhoneLaunchSuccess(config.getUserPhoneId(),
                                config.getUserFacilitiesId());
                    }
                    break;
                case "onUploadLocalApps":
                    // Uses the latest context the manager stored to start PelriTecAppActivity.
                    Context context = manager.contextRef.get();
                    Intent toCloud = new Intent(context, PelriTecAppActivity.class);
                    context.startActivity(toCloud);
                    break;
                case "onFailureConnect":
                    if (status == 5021012) {
                        manager.stateListener.onPhoneOverdue();
                        return true;
                    }
                    // Status 5021102 counts only when the message text contains 14003; otherwise
                    // the failure is reported as unhandled.
                    if (status == 5021102 && jsObject.optString("message").contains("14003")) {
                        manager.stateListener.onPhoneOverdue();
                        return true;
                    }
                    return false;
                case "onScreenshotUpdate":
                    // 截图
                    JSONObject data = jsObject.optJSONObject("data");
                    String path = null;
                    String cloudId = null;
                    if (data != null) {
                        // optString returns an empty string for missing keys, so the listener may
                        // receive an empty path or device id.
                        path = data.optString("path");
                        cloudId = data.optString("deviceId");
                        if (manager.stateListener != null) {
                            manager.stateListener.onPhoneScreenshot(cloudId, path);
                        }
                    }
                    break;
                default:
                    return false;
            }
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onMenuClick(Context context, View view) {
        return false;
    }
}
