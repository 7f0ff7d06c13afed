package com.zallevan.client.utils;

import android.os.Bundle;
import android.text.TextUtils;

public final class Utils {
    /** True when the bundle is null or holds no text under key. */
    public static boolean isValueEmpty(Bundle bundle, String key) {
        return bundle == null || TextUtils.isEmpty(bundle.getString(key));
    }
}
