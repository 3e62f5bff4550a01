/*
 * Fragment showing a view pager of goods with a custom tab strip, pull-to-refresh, float buttons
 * and a loading/error area, with loading delegated to IndexNinePresenter through the
 * IndexNineViews getters. createView inflates the layout and stores the swipe, coordinator and app
 * bar views in static fields. setupViews then adds the tab strip and listeners, marks the fragment
 * prepared and calls lazyLoad. Data loads only once the fragment is both visible and prepared.
 * Static fields and getters let other classes reach these views, and each new instance overwrites
 * them.
 */
package com.valnovan.shoppingguide.ui.index.nine;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app450671.R;
import com.valnovan.shoppingguide.ui.fragment.base.BaseFragment;
import com.valnovan.shoppingguide.ui.index.nine.presenter.IndexNinePresenter;
import com.valnovan.shoppingguide.ui.index.nine.presenter.IndexNinePresenterImpl;
import com.valnovan.shoppingguide.ui.widget.HackyViewPager;
import com.valnovan.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.xckj.stat.sdk.agent.StatAgent;

/**
 * 九块九展示
 */
public class IndexNineNewFragment extends BaseFragment
        implements View.OnClickListener, OnRefreshListener, IndexNineViews {
    /**
     * Static so other classes can reach it. Each new instance's createView replaces it.
     */
    public static SwipeToLoadLayout swipeLayout;

    // 加载中与错误提示
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;

    // Viewpager + UI标签控件
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    @Bind(R.id.tab)
    FrameLayout indicatorBase;
    private CustomTabLayout tabLayout;
    // 悬浮按钮布局
    private static RelativeLayout floatBtnLayout;
    // 数字显示布局
    private static LinearLayout floatNumLayout;
    /**
     * These float-button views are set in setupViews and read through the static getters, so the
     * instance set up last wins.
     */
    private static LinearLayout floatToTopLayout;
    private static TextView currentNumText;
    private static TextView totalNumText;

    public IndexNineNewFragment() {
    }

    /**
     * Stores the tag under "tag" in the fragment's arguments.
     */
    public static IndexNineNewFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexNineNewFragment fragment = new IndexNineNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static CoordinatorLayout coordinatorLayout;
    public static AppBarLayout appBarLayout;
    /**
     * Last vertical offset reported by the app bar: 0 when fully expanded, negative once it starts
     * collapsing.
     */
    public static int appBarOffset = 0;

    public static LinearLayout getFloatNumLayout() {
        return floatNumLayout;
    }

    public static RelativeLayout getFloatBtnLayout() {
        return floatBtnLayout;
    }

    public static LinearLayout getFloatToTopLayout() {
        return floatToTopLayout;
    }

    @Override
    public void onRefresh() {
        presenter.refreshData();
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return swipeLayout;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.createContentView(inflater, container, savedInstanceState);
    }

    @Override
    protected void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // These three views are found by id rather than bound, and assigning them here fills the
        // static fields.
        rootView = inflater.inflate(R.layout.fragment_index_nine_new, container, false);
        swipeLayout = rootView.findViewById(R.id.swipeToLoadLayout);
        coordinatorLayout = rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    protected void setupViews() {
        // The tab layout is inflated into indicatorBase and then looked up inside it, so the bound
        // fields must already be set by this point.
        indicatorBase.addView(LayoutInflater.from(getContext()).inflate(R.layout.layout_indicator_tab_nine_new, indicatorBase, false));
        tabLayout = indicatorBase.findViewById(R.id.custom_smart_text_tab);
        tabLayout.setTabTextSize(14.0F, 14.0F);
        swipeLayout.setOnRefreshListener(this);
        // Refresh stays off until the offset listener reports a fully expanded app bar.
        swipeLayout.setRefreshEnabled(false);
        floatBtnLayout = rootView.findViewById(R.id.relative_float_btn);
        floatNumLayout = rootView.findViewById(R.id.linear_float_btn_num);
        floatToTopLayout = rootView.findViewById(R.id.linear_float_btn_to_top);
        currentNumText = rootView.findViewById(R.id.tv_float_btn_num_current);
        totalNumText = rootView.findViewById(R.id.tv_float_btn_num_total);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                appBarOffset = verticalOffset;
                // Pull-to-refresh works only while the bar is fully expanded. For example, offset
                // 0 enables it and -20 disables it.
                if (appBarOffset >= 0) {
                    swipeLayout.setRefreshEnabled(true);
                } else {
                    swipeLayout.setRefreshEnabled(false);
                }
            }
        });
        // isPrepared is set before calling lazyLoad, so a fragment that is already visible loads
        // now instead of waiting for the next visibility change.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        StatAgent.onPageStart(this.getClass().getSimpleName() + "_九块九");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Ends the page timing only when statStarted is set.
        if (statStarted) {
            StatAgent.onPageEnd();
        }
    }

    @Override
    protected void lazyLoad() {
        // Loads with 70002 only when the fragment is visible and prepared and the pager has no
        // adapter yet. Later visibility changes do not reload once an adapter is set.
        if (isVisibleToUser && isPrepared) {
            try {
                if (viewpager.getAdapter() == null) {
                    presenter.loadData(70002);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    /**
     * Created in initPresenter; onRefresh and lazyLoad call it.
     */
    IndexNinePresenter presenter;

    @Override
    public void initPresenter() {
        presenter = new IndexNinePresenterImpl(this);
    }

    @Override
    public ViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public FrameLayout getIndicatorBase() {
        return indicatorBase;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public RecyclerView getNavigationRecycler() {
        return recyclerNineNewNavigation;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 屏蔽实体返回按键
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        // True for every key except back.
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    @Override
    public void onRefreshStateChanged() {
        super.onRefreshStateChanged();
    }

    @Override
    public void onLoadStateChanged() {
        super.onLoadStateChanged();
    }

    @Override
    public void onResumeExtra() {
        super.onResumeExtra();
    }

    /**
     * Bound with the other fields even though it is declared here.
     */
    @Bind(R.id.recycler_nine_new_top_navigation)
    RecyclerView recyclerNineNewNavigation;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields through the ViewBinder after the superclass handles its own
        // teardown.
        ButterKnife.unbind(this);
    }

}
