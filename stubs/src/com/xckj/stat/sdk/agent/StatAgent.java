// Stand-in for an analytics service: it only logs the pages it is told of.
package com.xckj.stat.sdk.agent;

import android.util.Log;

public class StatAgent {
    public static void onPageStart(String page) {
        Log.i("StatAgent", "page start " + page);
    }

    public static void onPageEnd() {
        Log.i("StatAgent", "page end");
    }
}
