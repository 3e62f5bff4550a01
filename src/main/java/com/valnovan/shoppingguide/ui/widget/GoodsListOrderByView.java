/*
 * A horizontal row of equal-width tabs, one per entry of ORDERS, labelled from NAMES. A tap marks
 * its own tab through setSelectedOrder, then passes its ORDERS value to the listener if one is
 * set. Child i, ORDERS[i] and NAMES[i] refer to the same order, and setSelectedOrder depends on
 * that.
 */
package com.valnovan.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The orders a goods list offers. A tap selects one and tells the listener its value.
 */
public class GoodsListOrderByView extends LinearLayout {
    /**
     * The value passed to the listener. Index i names child i and is labelled by NAMES[i], so the
     * two arrays must stay the same length and order.
     */
    public static final String[] ORDERS = {"average", "new", "sell_num", "price"};
    private static final String[] NAMES = {"综合", "最新", "销量", "价格"};

    public interface OnOrderSelectedListener {
        void onOrderSelected(String orderBy);
    }

    private OnOrderSelectedListener listener;

    public GoodsListOrderByView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < ORDERS.length; i++) {
            // The anonymous listener needs a final copy of the loop value.
            final String order = ORDERS[i];
            TextView item = new TextView(context);
            item.setText(NAMES[i]);
            item.setGravity(Gravity.CENTER);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tab is marked before the listener runs, so the row already shows the
                    // choice while the listener loads. With no listener, the tab is only marked.
                    setSelectedOrder(true, order);
                    if (listener != null) {
                        listener.onOrderSelected(order);
                    }
                }
            });
            // Zero width with weight 1 splits the row evenly: four tabs each take a quarter.
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setOnOrderSelectedListener(OnOrderSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Marks orderBy selected, or no order when selected is false or orderBy is none of ORDERS.
     */
    public void setSelectedOrder(boolean selected, String orderBy) {
        for (int i = 0; i < ORDERS.length; i++) {
            // For "price", only child 3 is on, in orange, and the rest turn dark grey. A null or
            // unknown value, or selected false, leaves every tab off.
            boolean on = selected && ORDERS[i].equals(orderBy);
            getChildAt(i).setSelected(on);
            ((TextView) getChildAt(i)).setTextColor(on ? 0xFFFF4400 : 0xFF333333);
        }
    }
}
