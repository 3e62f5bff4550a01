/*
 * Carries the goods fields the detail screen needs from a list to GoodsDetailActivity. It is
 * Serializable, so it can travel as an Intent extra and arrive as a copy. The detail screen reads
 * it back from the extra named "goods" and shows its name, price, coupon and sales.
 */
package com.valnovan.shoppingguide.model;

import java.io.Serializable;

/**
 * What the goods screen is opened with.
 */
public class IntentGoodsDetailBean implements Serializable {
    private String id;
    private String image;
    private int fromType;
    private String goodsName;
    private double price;
    /**
     * The coupon and sales values are copied from GoodsNormalBean and shown on the detail screen
     * as they are.
     */
    private double coupon_value;
    private int sell_num;

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getCoupon_value() {
        return coupon_value;
    }

    public void setCoupon_value(double coupon_value) {
        this.coupon_value = coupon_value;
    }

    public int getSell_num() {
        return sell_num;
    }

    public void setSell_num(int sell_num) {
        this.sell_num = sell_num;
    }
}
