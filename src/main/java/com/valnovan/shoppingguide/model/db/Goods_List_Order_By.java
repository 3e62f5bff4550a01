/*
 * Holds one row of goods_list_order_by, pairing a goods-list key with the order chosen for it.
 * GoodsListDaoImpl reads and writes it column by column.
 */
package com.valnovan.shoppingguide.model.db;

/**
 * The order chosen for one goods list, such as goods_list "cid_12".
 */
public class Goods_List_Order_By {
    private String goodsList;
    private String listOrderBy;

    public String getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(String goodsList) {
        this.goodsList = goodsList;
    }

    public String getListOrderBy() {
        return listOrderBy;
    }

    public void setListOrderBy(String listOrderBy) {
        this.listOrderBy = listOrderBy;
    }
}
