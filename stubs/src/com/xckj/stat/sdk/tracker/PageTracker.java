// Stand-in for an analytics service: it only logs the pages it is told of.
package com.xckj.stat.sdk.tracker;

import android.util.Log;

public class PageTracker {
    public static void onPageStart(String page) {
        Log.i("PageTracker", "page start " + page);
    }

    public static void onPageEnd() {
        Log.i("PageTracker", "page end");
    }
}
