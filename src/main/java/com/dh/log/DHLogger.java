/*
 * Writes an event, code and JSON payload as one error line under its own tag, for example "pay [1]
 * {}".
 */
package com.dh.log;

import com.dh.logsdk.log.Log;

public class DHLogger {

    private static final String TAG = "DHLogger";

    public static void e(String event, String code, String json) {
        Log.e(TAG, event + " [" + code + "] " + json);
    }
}
