/*
 * Stores and reads the home classify list in the today_classify table, through
 * DbHelper.getDatabase. The where and orderBy strings go to SQLite as they are. A row's id column
 * is never mapped, but callers can still sort on it.
 */
package com.valnovan.shoppingguide.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.valnovan.shoppingguide.dao.base.DbHelper;
import com.valnovan.shoppingguide.dao.base.TodayClassifyDao;
import com.valnovan.shoppingguide.model.db.Today_Classify;

import java.util.ArrayList;
import java.util.List;

public class TodayClassifyDaoImpl implements TodayClassifyDao {
    private static final String TABLE = "today_classify";

    @Override
    public void insert(Today_Classify classify) {
        ContentValues values = new ContentValues();
        values.put("cid", classify.getCid());
        values.put("title", classify.getTitle());
        // Rows are appended. The autoincrement id records the insert order, which a query ordered
        // by "id" gives back.
        DbHelper.getDatabase().insert(TABLE, null, values);
    }

    @Override
    public void delete(String where) {
        // A null where empties the table, for example before a fresh list is inserted.
        DbHelper.getDatabase().delete(TABLE, where, null);
    }

    @Override
    public List<Today_Classify> query(String where, String orderBy) {
        List<Today_Classify> list = new ArrayList<>();
        // Each row becomes a Today_Classify built from its cid and title. The table's own id is
        // never mapped.
        Cursor cursor = DbHelper.getDatabase().query(TABLE, null, where, null, null, null, orderBy);
        while (cursor.moveToNext()) {
            list.add(new Today_Classify(cursor.getInt(cursor.getColumnIndex("cid")), cursor.getString(cursor.getColumnIndex("title"))));
        }
        cursor.close();
        return list;
    }
}
