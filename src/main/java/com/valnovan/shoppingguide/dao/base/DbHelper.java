/*
 * Opens shopping_guide.db at schema version 1 and creates its two tables on first use. getDatabase
 * fetches the helper from the application's static field, so it works only once the application's
 * onCreate has run.
 */
package com.valnovan.shoppingguide.dao.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valnovan.shoppingguide.ShoppingGuideApplication;

/**
 * The app's one database; the application opens it.
 */
public class DbHelper extends SQLiteOpenHelper {

    public DbHelper(Context context) {
        super(context, "shopping_guide.db", null, 1);
    }

    public static SQLiteDatabase getDatabase() {
        // SQLiteOpenHelper keeps the opened database, so repeated calls return the same
        // connection. The first call runs onCreate when the file is new.
        return ShoppingGuideApplication.getDbHelper().getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate runs only when the file does not exist yet, so a change to these statements
        // reaches only fresh installs.
        db.execSQL("CREATE TABLE goods_list_order_by (id INTEGER PRIMARY KEY AUTOINCREMENT, goods_list TEXT, list_order_by TEXT)");
        db.execSQL("CREATE TABLE today_classify (id INTEGER PRIMARY KEY AUTOINCREMENT, cid INTEGER, title TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
