// Stand-in for the pay server's order answer; not the real server.
package com.obbedex.services.external.hex;

public class OrderResponse {

    public final String orderId;

    OrderResponse(String orderId) {
        this.orderId = orderId;
    }
}
