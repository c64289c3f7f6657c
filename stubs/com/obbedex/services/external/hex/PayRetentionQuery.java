// Stand-in for the pay server's retention query; not the real server. It asks for retention when
// the session holds no coupon.
package com.obbedex.services.external.hex;

public class PayRetentionQuery {

    public static void query(PaymentSession session, int payType, RequestCallback<RetentionInfo> callback) {
        if (session.getOrderInfo() == null) {
            callback.onFailure(400, "no order");
        } else {
            callback.onSuccess(new RetentionInfo(session.getCoupon() == null));
        }
    }
}
