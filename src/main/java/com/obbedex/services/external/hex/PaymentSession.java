/*
 * Serializable state of one payment, handed to PayActivity in its intent. It holds the order
 * details and an optional coupon with its type. The QR URL and a started flag are filled in as the
 * flow runs.
 */
package com.obbedex.services.external.hex;

import java.io.Serializable;

public class PaymentSession implements Serializable {

    /**
     * Every field is a plain string, price included, for example "6.00".
     */
    public static class OrderInfo implements Serializable {
        public String orderId;
        public String userData;
        public String orderData;
        public String channelData;
        public String extra;
        public String price;
        public String goodsName;
        public String goodsDesc;
    }

    private OrderInfo orderInfo;
    private CouponList.Coupon coupon;
    private final int couponType;
    public String qrUrl;
    public boolean payStarted;

    public PaymentSession(OrderInfo orderInfo, CouponList.Coupon coupon, int couponType) {
        this.orderInfo = orderInfo;
        this.coupon = coupon;
        this.couponType = couponType;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public CouponList.Coupon getCoupon() {
        return coupon;
    }

    public int getCouponType() {
        return couponType;
    }

    public void setQrUrl(String qrUrl) {
        this.qrUrl = qrUrl;
    }

    /**
     * Readiness means the pay step has started, not merely that orderInfo is set.
     */
    public boolean isOrderReady() {
        return payStarted;
    }

    /**
     * clear makes the session invalid.
     */
    public boolean isValid() {
        return orderInfo != null;
    }

    /**
     * couponType and payStarted are left as they were.
     */
    public void clear() {
        orderInfo = null;
        coupon = null;
        qrUrl = null;
    }
}
