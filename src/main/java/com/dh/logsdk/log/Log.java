/*
 * Thin facade over android.util.Log. The one-argument forms use the fixed DHSDK tag, and the
 * two-argument forms use the caller's tag.
 */
package com.dh.logsdk.log;

public class Log {

    private static final String TAG = "DHSDK";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
