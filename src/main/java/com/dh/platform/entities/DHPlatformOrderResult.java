/*
 * Immutable record of a created order, returned through PayCallback.onResult. It echoes the
 * product id, name and price next to the order id and notify URL.
 */
package com.dh.platform.entities;

public class DHPlatformOrderResult {

    private final String dh_order;
    private final String proId;
    private final String proName;
    /**
     * Price is an int, matching the type used in DHPlatformPayInfo.
     */
    private final int price;
    private final String notify_url;

    public DHPlatformOrderResult(String dh_order, String proId, String proName, int price, String notify_url) {
        this.dh_order = dh_order;
        this.proId = proId;
        this.proName = proName;
        this.price = price;
        this.notify_url = notify_url;
    }

    /**
     * The getter names keep the underscores of their fields.
     */
    public String getDh_order() {
        return dh_order;
    }

    public String getProId() {
        return proId;
    }

    public String getProName() {
        return proName;
    }

    public int getPrice() {
        return price;
    }

    public String getNotify_url() {
        return notify_url;
    }
}
