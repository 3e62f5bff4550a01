/*
 * Interface that gives IndexNinePresenterImpl the 9.9 fragment's views. These include the swipe
 * layout, pager, tab layout and navigation recycler it binds, and the loading and error layouts
 * with the reload button. It also gives the fragment and host activity used to build pages and
 * requests.
 */
package com.valnovan.shoppingguide.ui.index.nine;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.valnovan.shoppingguide.ui.fragment.base.BaseFragment;
import com.valnovan.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * What IndexNinePresenter reads from the 9.9 fragment.
 */
public interface IndexNineViews {
    SwipeToLoadLayout getSwipeLayout();

    BaseFragment getFragment();

    ViewPager getViewPager();

    FrameLayout getIndicatorBase();

    CustomTabLayout getTabLayout();

    RecyclerView getNavigationRecycler();

    LinearLayout getLoadingLayout();

    LinearLayout getErrorReloadLayout();

    Button getErrorReloadButton();

    Activity getHostActivity();
}
