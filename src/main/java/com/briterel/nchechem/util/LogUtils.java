/*
 * Logs at error level, writing "null" in place of a null message.
 */
package com.briterel.nchechem.util;

import android.util.Log;

/**
 * Logging helper.
 */
public class LogUtils {

    public static void e(String tag, String msg) {
        Log.e(tag, msg == null ? "null" : msg);
    }
}
