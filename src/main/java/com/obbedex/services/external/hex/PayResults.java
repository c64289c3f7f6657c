/*
 * Immutable outcome of one payment attempt, built only through create. PayActivity.showPayResult
 * toasts the channel title with the status and message, then uses the status to decide whether to
 * finish.
 */
package com.obbedex.services.external.hex;

public class PayResults {

    public final PayTypes.PayChannel channel;
    public final PayTypes.PayStatus status;
    public final String message;

    private PayResults(PayTypes.PayChannel channel, PayTypes.PayStatus status, String message) {
        this.channel = channel;
        this.status = status;
        this.message = message;
    }

    public static PayResults create(PayTypes.PayChannel channel, PayTypes.PayStatus status, String message) {
        return new PayResults(channel, status, message);
    }
}
