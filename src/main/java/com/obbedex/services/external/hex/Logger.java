/*
 * Android log wrapper that writes debug and error lines under a shared tag, or debug lines under a
 * caller-chosen tag.
 */
package com.obbedex.services.external.hex;

import android.util.Log;

public class Logger {

    private static final String TAG = "obbedex";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void logWithTag(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logError(String msg) {
        Log.e(TAG, msg);
    }
}
