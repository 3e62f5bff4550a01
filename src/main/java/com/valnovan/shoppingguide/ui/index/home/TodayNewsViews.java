/*
 * Getters through which TodayNewsPresenter can reach the home screen: the classify pager and tab
 * strip, the title logo and hot-search text, the error-reload panel, the floating ad views, the
 * classify grid and cut-line indicator, and the host activity and fragment. IndexTodayNewsFragment
 * implements it and passes itself to new TodayNewsPresenter(this).
 */
package com.valnovan.shoppingguide.ui.index.home;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnovan.shoppingguide.ui.fragment.base.BaseFragment;
import com.valnovan.shoppingguide.ui.widget.DragFloatView;
import com.valnovan.shoppingguide.ui.widget.HackyViewPager;
import com.valnovan.shoppingguide.ui.widget.MyGridView;
import com.valnovan.shoppingguide.ui.widget.tablayout.CustomTabLayout;

public interface TodayNewsViews {
    HackyViewPager getViewPager();

    LinearLayout getLinearIndexTitleLogo();

    TextView getTvTitleHotSearchDesc();

    CustomTabLayout getTabLayout();

    LinearLayout getLinearErrorReload();

    DragFloatView getDragFloatView();

    ImageView getImageTitleLogo();

    Activity getHostActivity();

    BaseFragment getFragment();

    MyGridView getGridView();

    LinearLayout getLinearFloatClose();

    ImageView getImageFloatContent();

    View getViewCutLineIndicator();
}
