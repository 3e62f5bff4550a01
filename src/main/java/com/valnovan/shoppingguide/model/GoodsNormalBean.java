/*
 * Holds one goods item from an API answer. It has no setters, so Gson fills the fields from JSON
 * keys of the same names, such as coupon_value and sell_num.
 */
package com.valnovan.shoppingguide.model;

/**
 * 商品
 */
public class GoodsNormalBean {
    private String id;
    private String title;
    private String image;
    private double price;
    private double coupon_value;
    private int sell_num;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public double getPrice() {
        return price;
    }

    public double getCoupon_value() {
        return coupon_value;
    }

    public int getSell_num() {
        return sell_num;
    }
}
