/*
 * Describes what the game wants to buy. Product id, name and price are fixed at construction, and
 * the role can be attached afterwards.
 */
package com.dh.platform.entities;

public class DHPlatformPayInfo {

    private final String proId;
    private final String proName;
    /**
     * Integer price; the test buys "gem_60" named "60 gems" at 600.
     */
    private final int price;
    private DHPlatformGameUserInfo gameUserInfo;

    public DHPlatformPayInfo(String proId, String proName, int price) {
        this.proId = proId;
        this.proName = proName;
        this.price = price;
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

    public void setGameUserInfo(DHPlatformGameUserInfo gameUserInfo) {
        this.gameUserInfo = gameUserInfo;
    }
}
