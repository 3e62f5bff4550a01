/*
 * Declares a RecyclerView subclass with no added behaviour; its only constructor is the one layout
 * inflation calls.
 */
package com.valnovan.shoppingguide.ui.widget.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The app's goods list RecyclerView.
 */
public class BetterRecyclerView extends RecyclerView {
    public BetterRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
