/*
 * Generic envelope that Gson fills for every list call. data is null when the answer carries no
 * data field.
 */
package com.valnovan.shoppingguide.model.response;

import java.util.List;

/**
 * An API answer: its items and the total the server holds.
 */
public class ResponseList<T> {
    private int total;
    private List<T> data;

    public int getTotal() {
        return total;
    }

    public List<T> getData() {
        return data;
    }
}
