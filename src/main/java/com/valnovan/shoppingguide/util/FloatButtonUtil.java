/*
 * Drives the floating button of a goods list. updateNum shows the button with a count once the
 * position reaches a threshold, and binds its tap to scroll the given list to the top.
 * onScrollStateChanged switches between the to-top view and the count view, depending on whether
 * the list is still.
 */
package com.valnovan.shoppingguide.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The float button of a goods list: position and total while scrolling, "to top" when idle, and
 * a tap scrolls the list that moved it last back to the top.
 */
public class FloatButtonUtil {

    /**
     * Shows the button with position of total once position reaches showFrom, hides it before.
     */
    public static void updateNum(int position, String total, int showFrom, final RelativeLayout floatBtn,
                                 TextView current, TextView totalText, LinearLayout numLayout,
                                 final RecyclerView recyclerView) {
        // A page without a float button passes null, and nothing is changed.
        if (floatBtn == null) {
            return;
        }
        // With showFrom 10, position 9 hides the button, and position 10 shows it with "10".
        if (position < showFrom) {
            floatBtn.setVisibility(View.GONE);
            return;
        }
        floatBtn.setVisibility(View.VISIBLE);
        current.setText(String.valueOf(position));
        totalText.setText(total);
        // The listener is replaced on every call, so a tap uses the list from the latest call.
        floatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.scrollToPosition(0);
                // The button is hidden after the jump, since position 0 is below any positive
                // threshold.
                floatBtn.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Idle shows the to-top view; scrolling shows the numbers.
     */
    public static void onScrollStateChanged(int newState, LinearLayout toTop, LinearLayout numLayout) {
        if (toTop == null) {
            return;
        }
        // Dragging and settling both count as not idle, so the numbers stay visible until the list
        // stops completely.
        boolean idle = newState == RecyclerView.SCROLL_STATE_IDLE;
        toTop.setVisibility(idle ? View.VISIBLE : View.GONE);
        numLayout.setVisibility(idle ? View.GONE : View.VISIBLE);
    }
}
