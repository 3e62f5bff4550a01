package com.valnovan.shoppingguide;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for the parts that have no other, such as the database.
 */
public class ShoppingGuideApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    public static Context getContext() {
        return context;
    }
}
