/*
 * Stores one string, the classify id, in its own private shared-preferences file. Any Context can
 * read or write it.
 */
package com.valnovan.shoppingguide.cache.prefs;

import android.content.Context;

/**
 * The classify id that a push asked home to open; "-1" when there is none.
 */
public class ClassifyPrefs {
    private static final String NAME = "classify";
    private static final String KEY_ID = "classify_id";

    public static String getClassifyId(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(KEY_ID, "-1");
    }

    public static void setClassifyId(Context context, String id) {
        // apply writes to disk in the background, but a getClassifyId called right after already
        // sees the new id.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(KEY_ID, id).apply();
    }
}
