/*
 * Maps Goods_List_Order_By objects to rows of the goods_list_order_by table and back, through the
 * one database that DbHelper.getDatabase returns. Each method opens nothing of its own and passes
 * its where and orderBy strings to SQLite as they are, with no bound arguments.
 */
package com.valnovan.shoppingguide.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.valnovan.shoppingguide.dao.base.DbHelper;
import com.valnovan.shoppingguide.dao.base.GoodsListDao;
import com.valnovan.shoppingguide.model.db.Goods_List_Order_By;

import java.util.ArrayList;
import java.util.List;

public class GoodsListDaoImpl implements GoodsListDao {
    private static final String TABLE = "goods_list_order_by";

    @Override
    public void insert(Goods_List_Order_By orderBy) {
        ContentValues values = new ContentValues();
        values.put("goods_list", orderBy.getGoodsList());
        values.put("list_order_by", orderBy.getListOrderBy());
        // Each insert adds a new row even if a row for the same goods_list already exists. Callers
        // that want one row per list must delete or update first.
        DbHelper.getDatabase().insert(TABLE, null, values);
    }

    @Override
    public void delete(String where) {
        // A null where deletes every row, as SQLiteDatabase.delete does.
        DbHelper.getDatabase().delete(TABLE, where, null);
    }

    @Override
    public void update(ContentValues values, String where) {
        // Only the columns present in values change, in every row that matches where. A null where
        // updates all rows.
        DbHelper.getDatabase().update(TABLE, values, where, null);
    }

    @Override
    public List<Goods_List_Order_By> query(String where, String orderBy) {
        List<Goods_List_Order_By> list = new ArrayList<>();
        // A null column list reads all columns. A null where returns every row, and a null orderBy
        // leaves the order to SQLite.
        Cursor cursor = DbHelper.getDatabase().query(TABLE, null, where, null, null, null, orderBy);
        while (cursor.moveToNext()) {
            Goods_List_Order_By item = new Goods_List_Order_By();
            item.setGoodsList(cursor.getString(cursor.getColumnIndex("goods_list")));
            item.setListOrderBy(cursor.getString(cursor.getColumnIndex("list_order_by")));
            list.add(item);
        }
        // Closed after the loop, so the returned list stays valid after the cursor is gone.
        cursor.close();
        return list;
    }
}
