/*
 * Base cloud SDK listener that always answers false to member-permission and payment callbacks;
 * subclasses cannot change either answer.
 */
package com.pelritec.cloud2;

import android.content.Context;

import com.sq.sdk.cloudgame.ICloudSdkListener;

abstract class CloudSdkListenerBase implements ICloudSdkListener {

    @Override
    public final boolean onMemberCtrlPermissions(String code) {
        return false;
    }

    @Override
    public final boolean onPayment(Context context, String json) {
        return false;
    }
}
