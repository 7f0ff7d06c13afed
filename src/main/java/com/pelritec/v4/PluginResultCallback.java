package com.pelritec.v4;

import com.ipaynow.plugin.manager.route.dto.ResponseParams;

/**
 * The receiver the Ipaynow plugin reports its payment result or its error to.
 */
public interface PluginResultCallback {
    void onIpaynowTransResult(ResponseParams responseParams);

    void onPluginError(Throwable throwable);
}
