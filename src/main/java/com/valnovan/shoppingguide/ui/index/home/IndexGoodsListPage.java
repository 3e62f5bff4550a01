/*
 * One category's goods list, shown as a pager page. It inflates its own layout and hands itself to
 * a CategoryPresenter, which starts loading in the constructor. The getters split into two groups.
 * The recycler, empty, loading, order and reload views come from the page's layout. The float
 * button and divider come from the host fragment's root view, so all pages of one pager share
 * them. The swipe layout is the host's when the host has one, otherwise the page's own.
 */
package com.valnovan.shoppingguide.ui.index.home;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app450671.R;
import com.valnovan.shoppingguide.ui.index.home.category.CategoryPresenter;
import com.valnovan.shoppingguide.ui.widget.GoodsListOrderByView;
import com.valnovan.shoppingguide.ui.widget.recycler.BetterRecyclerView;

/**
 * The goods list of one category, a page of the home, 9.9 and ddq pagers. Its tag is the
 * category id. The float button, divider and, where the host has one, the swipe layout are the
 * hosting fragment's views.
 */
public class IndexGoodsListPage implements IndexGoodsListViews {
    private final Activity activity;
    private final String tag;
    private final View rootView;
    /**
     * Root view of the hosting fragment. The shared controls are looked up in it on each getter
     * call.
     */
    private final View host;
    private final GridLayoutManager layoutManager;
    private final CategoryPresenter presenter;

    public IndexGoodsListPage(Activity activity, String tag, View host) {
        this.activity = activity;
        this.tag = tag;
        this.host = host;
        // Inflated without a parent, because GoodsListPagerAdapter attaches the view to the pager
        // later.
        rootView = LayoutInflater.from(activity).inflate(R.layout.layout_goods_list_page, null);
        // A span count of 1 gives a single-column list.
        layoutManager = new GridLayoutManager(activity, 1);
        // The layout manager is set before the presenter is created, so the presenter's first load
        // finds the recycler ready.
        getRecyclerView().setLayoutManager(layoutManager);
        // When the host has its own swipe layout, the host owns pull-to-refresh (for example
        // IndexNinePresenterImpl.refreshData refreshes the shown page). The page then sets no
        // listener, so a refresh is not handled twice.
        if (host.findViewById(R.id.swipeToLoadLayout) == null) {
            getSwipeLayout().setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refresh();
                }
            });
        }
        // The presenter reads this page's views through the interface, so it is created after the
        // root view, layout manager and swipe listener.
        presenter = new CategoryPresenter(this);
        // The order-by state is reset and its view set up before the first load, so that load uses
        // the reset order. Type 70002 shows the loading bar.
        presenter.resetOrderBy();
        presenter.initOrderByView();
        presenter.loadData(70002);
    }

    public View getView() {
        return rootView;
    }

    /**
     * Pull-to-refresh of this page.
     */
    public void refresh() {
        // Type 70001 is the pull-to-refresh load. Host presenters call this for the page they
        // show.
        presenter.loadData(70001);
    }

    @Override
    public GridLayoutManager getLayoutManager() {
        return layoutManager;
    }

    /**
     * Looked up in the host's view each time, so every page of the pager drives the same float
     * button.
     */
    @Override
    public RelativeLayout getRelativeLayout() {
        return host.findViewById(R.id.relative_float_btn);
    }

    @Override
    public TextView getTextTitle() {
        return host.findViewById(R.id.tv_float_btn_num_current);
    }

    @Override
    public TextView getTextSubtitle() {
        return host.findViewById(R.id.tv_float_btn_num_total);
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return rootView.findViewById(R.id.recycler_goods_list);
    }

    /**
     * The category id this page was made for, passed on as the page's tag.
     */
    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        // The host's swipe layout wins whenever it exists, matching the listener choice made in
        // the constructor.
        View hostSwipe = host.findViewById(R.id.swipeToLoadLayout);
        return (SwipeToLoadLayout) (hostSwipe != null ? hostSwipe : rootView.findViewById(R.id.swipe_goods_list));
    }

    @Override
    public LinearLayout getLinearTop() {
        return host.findViewById(R.id.linear_float_btn_to_top);
    }

    @Override
    public LinearLayout getLinearBottom() {
        return host.findViewById(R.id.linear_float_btn_num);
    }

    @Override
    public LinearLayout getLinearEmpty() {
        return rootView.findViewById(R.id.linear_goods_list_empty);
    }

    @Override
    public LinearLayout getLinearMore() {
        return rootView.findViewById(R.id.linear_loading);
    }

    @Override
    public GoodsListOrderByView getOrderByView() {
        return rootView.findViewById(R.id.order_by_goods_list);
    }

    @Override
    public Button getButtonReload() {
        return rootView.findViewById(R.id.btn_goods_list_reload);
    }

    @Override
    public View getViewDivider() {
        // The divider also belongs to the host's view, so it is shared by all pages.
        return host.findViewById(R.id.view_cut_line);
    }
}
