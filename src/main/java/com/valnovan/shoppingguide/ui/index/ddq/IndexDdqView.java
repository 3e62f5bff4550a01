/*
 * Interface that gives IndexDdqPresenterImpl the ddq fragment's host activity, the fragment
 * itself, and the loading, error and reload views. It also exposes the round indicator and the
 * pager the presenter fills once the rounds arrive.
 */
package com.valnovan.shoppingguide.ui.index.ddq;

import android.app.Activity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valnovan.shoppingguide.ui.fragment.base.BaseFragment;
import com.valnovan.shoppingguide.ui.widget.HackyViewPager;
import com.valnovan.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;

/**
 * What IndexDdqPresenter reads from the ddq fragment.
 */
public interface IndexDdqView {
    LinearLayout getLoadingView();

    LinearLayout getErrorReloadView();

    Activity getHostActivity();

    BaseFragment getSelf();

    RelativeLayout getTabBackground();

    RecyclerIndicatorView getRecIndicator();

    HackyViewPager getViewPager();

    Button getBtnErrorReload();
}
