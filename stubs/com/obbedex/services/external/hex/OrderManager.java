// Stand-in for the pay server's order cancel; not the real server.
package com.obbedex.services.external.hex;

import android.text.TextUtils;

public class OrderManager {

    private static final OrderManager INSTANCE = new OrderManager();

    public static OrderManager getInstance() {
        return INSTANCE;
    }

    public void cancelOrder(String orderId, RequestCallback<OrderResponse> callback) {
        if (TextUtils.isEmpty(orderId)) {
            callback.onFailure(400, "empty order id");
        } else {
            Logger.log("order canceled: " + orderId);
            callback.onSuccess(new OrderResponse(orderId));
        }
    }
}
