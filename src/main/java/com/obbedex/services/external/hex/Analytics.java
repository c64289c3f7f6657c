/*
 * Records analytics events by writing them to the debug log under the Analytics tag. Parameters
 * are appended in the map's toString form, for example "payment_result {code=1}".
 */
package com.obbedex.services.external.hex;

import java.util.Map;

public class Analytics {

    private static final String TAG = "Analytics";

    public static void trackEvent(String event) {
        Logger.logWithTag(TAG, event);
    }

    public static void trackEventWithParams(String event, Map<String, Object> params) {
        Logger.logWithTag(TAG, event + " " + params);
    }
}
