// Stand-in for the pay SDK's request; not the real SDK.
package com.obbedex.services.external.hex;

import org.json.JSONArray;

public class PayRequest {

    int payWay;
    String userData;
    String orderData;
    String channelData;
    String extra;
    String pointTag;
    JSONArray coupons;

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    public void setUserData(String userData) {
        this.userData = userData;
    }

    public void setOrderData(String orderData) {
        this.orderData = orderData;
    }

    public void setChannelData(String channelData) {
        this.channelData = channelData;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setPointTag(String pointTag) {
        this.pointTag = pointTag;
    }

    public void setCoupons(JSONArray coupons) {
        this.coupons = coupons;
    }
}
