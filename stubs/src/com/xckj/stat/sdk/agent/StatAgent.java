// Stand-in for an analytics service: it only logs the events and pages it is told of.
package com.xckj.stat.sdk.agent;

import android.content.Context;
import android.util.Log;

public class StatAgent {
    public static void onEvent(Context context, String event, String label) {
        Log.i("StatAgent", "event " + event + " " + label);
    }

    public static void onPageStart(String page) {
        Log.i("StatAgent", "page start " + page);
    }

    public static void onPageEnd() {
        Log.i("StatAgent", "page end");
    }
}
