/* Small replacement for the streaming SDK's context holder (not served here). */
package com.nbc.utils;

import android.content.Context;

public class ContextHolder {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context appContext) {
        context = appContext;
    }
}
