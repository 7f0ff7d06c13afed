/* Small replacement for the streaming SDK's logger (not served here): info goes to android.util.Log. */
package com.nbc.utils;

public class Log {
    public static void info(String tag, String message) {
        android.util.Log.i(tag, message);
    }
}
