/*
 * Sends payment analytics events tagged with the current order id. trackQrCode appends a suffix to
 * the event name, so "qr_load" becomes "qr_load_success" or "qr_load_fail". trackPayResult adds
 * code, message and order readiness to a "payment_result" event.
 */
package com.obbedex.services.external.hex;

import com.obbedex.services.activity.PayActivity;

import java.util.HashMap;

public class PayTracker {

    public static void trackQrCode(PayActivity activity, boolean success, String event) {
        Analytics.trackEventWithParams(event + (success ? "_success" : "_fail"), orderParams(activity));
    }

    public static void trackPayResult(PayActivity activity, int code, String msg, boolean orderReady) {
        HashMap<String, Object> params = orderParams(activity);
        params.put("code", code);
        params.put("msg", msg);
        params.put("order_ready", orderReady);
        Analytics.trackEventWithParams("payment_result", params);
    }

    private static HashMap<String, Object> orderParams(PayActivity activity) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Any link in this chain may be null, and the order id key is then simply left out.
        if (activity != null && activity.session != null && activity.session.getOrderInfo() != null) {
            params.put("payment_order_id", activity.session.getOrderInfo().orderId);
        }
        return params;
    }
}
