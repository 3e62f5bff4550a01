/*
 * Extends ResponseList with the page marker cac_id. Gson fills it from the same answer.
 */
package com.valnovan.shoppingguide.model.response;

import com.valnovan.shoppingguide.model.GoodsNormalBean;

/**
 * A page of goods; cac_id is sent back with the next page.
 */
public class ResponseGoods extends ResponseList<GoodsNormalBean> {
    private String cac_id;

    public String getCac_id() {
        return cac_id;
    }
}
