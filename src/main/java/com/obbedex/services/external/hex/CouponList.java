/*
 * Holds the Coupon value, an id plus a deduct price. Coupon is Serializable so that it can travel
 * inside a PaymentSession.
 */
package com.obbedex.services.external.hex;

import java.io.Serializable;

public class CouponList {

    public static class Coupon implements Serializable {

        private final String couponId;
        private final int deductPrice;

        public Coupon(String couponId, int deductPrice) {
            this.couponId = couponId;
            this.deductPrice = deductPrice;
        }

        public String getCouponId() {
            return couponId;
        }

        public int getDeductPrice() {
            return deductPrice;
        }
    }
}
