/*
 * Converts pixels to dp, rounding half up: 45 px at density 2 gives 23.
 */
package com.valnovan.shoppingguide.util.common;

import android.content.Context;

public class ScreenUtil {
    public static int pxToDp(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
