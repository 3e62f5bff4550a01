/*
 * Hides the soft keyboard of the window that holds the given view, found through the view's window
 * token; the flags go straight to InputMethodManager.
 */
package com.valnovan.shoppingguide.util.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtil {
    public static void hideSoftInput(View view, int flags) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), flags);
    }
}
