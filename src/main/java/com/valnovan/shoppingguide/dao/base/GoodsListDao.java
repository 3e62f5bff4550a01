/*
 * Declares the storage operations for goods-list orders: insert, delete, update and query.
 */
package com.valnovan.shoppingguide.dao.base;

import android.content.ContentValues;

import com.valnovan.shoppingguide.model.db.Goods_List_Order_By;

import java.util.List;

/**
 * The stored order of each goods list. where and orderBy are SQL clauses.
 */
public interface GoodsListDao {
    void insert(Goods_List_Order_By orderBy);

    void delete(String where);

    /**
     * values holds the column names and new values, and only rows matching where are changed.
     */
    void update(ContentValues values, String where);

    List<Goods_List_Order_By> query(String where, String orderBy);
}
