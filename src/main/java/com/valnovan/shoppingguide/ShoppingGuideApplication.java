/*
 * Keeps one DbHelper in a static field set in onCreate, so DbHelper.getDatabase can open the
 * database without being handed a Context.
 */
package com.valnovan.shoppingguide;

import android.app.Application;

import com.valnovan.shoppingguide.dao.base.DbHelper;

/**
 * Opens the database with the application context, for the DAOs that have no other context.
 */
public class ShoppingGuideApplication extends Application {
    private static DbHelper dbHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        dbHelper = new DbHelper(this);
    }

    /**
     * Returns null until onCreate has run.
     */
    public static DbHelper getDbHelper() {
        return dbHelper;
    }
}
