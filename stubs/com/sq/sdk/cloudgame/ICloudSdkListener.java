/* Stand-in for the cloud-phone SDK's listener type (not served here). */
package com.sq.sdk.cloudgame;

import android.content.Context;
import android.view.View;

public interface ICloudSdkListener {
    boolean onMessage(int hash, String message);

    boolean onMenuClick(Context context, View view);

    boolean onMemberCtrlPermissions(String code);

    boolean onPayment(Context context, String json);
}
