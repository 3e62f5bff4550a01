/*
 * Getters for the widgets and state of a goods list screen: its grid layout manager, recycler
 * view, swipe-to-refresh layout, title and subtitle texts, top, bottom, empty and more panels,
 * sort bar, reload button and divider, plus the host activity and a tag string. It declares no
 * behaviour of its own.
 */
package com.valnovan.shoppingguide.ui.index.home;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.valnovan.shoppingguide.ui.widget.GoodsListOrderByView;
import com.valnovan.shoppingguide.ui.widget.recycler.BetterRecyclerView;

public interface IndexGoodsListViews {

    GridLayoutManager getLayoutManager();

    RelativeLayout getRelativeLayout();

    TextView getTextTitle();

    TextView getTextSubtitle();

    Activity getActivity();

    BetterRecyclerView getRecyclerView();

    String getTag();

    SwipeToLoadLayout getSwipeLayout();

    LinearLayout getLinearTop();

    LinearLayout getLinearBottom();

    LinearLayout getLinearEmpty();

    LinearLayout getLinearMore();

    GoodsListOrderByView getOrderByView();

    Button getButtonReload();

    View getViewDivider();

}
