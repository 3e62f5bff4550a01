// Stand-in for an analytics service: it only logs the events and pages it is told of.
package com.xckj.stat.sdk.b;

import android.content.Context;
import android.util.Log;

public class i {
    public static void a(Context context, String event, String label) {
        Log.i("stat", "event " + event + " " + label);
    }

    public static void b(String page) {
        Log.i("stat", "page start " + page);
    }

    public static void d() {
        Log.i("stat", "page end");
    }
}
