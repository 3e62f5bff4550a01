/*
 * Getters for the parts of a sub-list screen: its header row, filter bar, count text, line view,
 * footer, recycler view with its grid layout manager and swipe layout, and the host activity;
 * refresh() is the only member that is not a getter.
 */
package com.valnovan.shoppingguide.ui.index.home;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public interface IndexSubListViews {

    RelativeLayout getRelativeHeader();

    LinearLayout getLinearHeader();

    TextView getTextHeader();

    LinearLayout getLinearFilter();

    Activity getActivity();

    GridLayoutManager getLayoutManager();

    RecyclerView getRecyclerView();

    SwipeToLoadLayout getSwipeLayout();

    TextView getTextCount();

    View getViewLine();

    LinearLayout getLinearFooter();

    void refresh();

}
