/* Stand-in for the cloud-phone SDK's loading screen settings (not served here). */
package com.sq.sdk.cloudgame;

import android.view.View;

public class LoadingUIConfig {
    public View startLoadingView;
}
