/*
 * Loads the 9.9 categories off the main thread and turns each into a goods list page. The pager,
 * tab layout and navigation recycler are all bound to the same pager, so they share one selected
 * page. The adapter is kept so refreshData can refresh the shown page instead of reloading the
 * categories. A failure stops the swipe spinner and shows the error layout, whose button reloads
 * with 70002.
 */
package com.valnovan.shoppingguide.ui.index.nine.presenter;

import android.view.View;

import com.valnovan.shoppingguide.model.db.Today_Classify;
import com.valnovan.shoppingguide.model.response.ResponseList;
import com.valnovan.shoppingguide.network.ApiClient;
import com.valnovan.shoppingguide.network.ParamUtil;
import com.valnovan.shoppingguide.ui.index.home.GoodsListPagerAdapter;
import com.valnovan.shoppingguide.ui.index.nine.IndexNineViews;
import com.valnovan.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class IndexNinePresenterImpl implements IndexNinePresenter {
    private final IndexNineViews view;
    /**
     * Null until the first successful load, and replaced on each later success.
     */
    private GoodsListPagerAdapter adapter;

    public IndexNinePresenterImpl(IndexNineViews view) {
        this.view = view;
    }

    @Override
    public void loadData(int loadType) {
        // Only 70002 shows the loading layout. A 70001 call from refreshData relies on the swipe
        // spinner instead.
        if (loadType == 70002) {
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        view.getErrorReloadLayout().setVisibility(View.GONE);
        ApiClient.create("http://mapi.guide.example/")
                .getClassify(ParamUtil.call("classify/nine", view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseList<Today_Classify>>() {
                    @Override
                    public void call(ResponseList<Today_Classify> response) {
                        view.getLoadingLayout().setVisibility(View.GONE);
                        List<String> ids = new ArrayList<>();
                        List<String> titles = new ArrayList<>();
                        for (Today_Classify classify : response.getData()) {
                            ids.add("" + classify.getCid());
                            titles.add(classify.getTitle());
                        }
                        // Kept in the field so refreshData can reach the pages it creates.
                        adapter = new GoodsListPagerAdapter(view.getFragment(), ids, titles);
                        view.getViewPager().setAdapter(adapter);
                        // The tab layout and the navigation recycler both follow this one pager.
                        view.getTabLayout().setViewPager(view.getViewPager());
                        ((RecyclerIndicatorView) view.getNavigationRecycler()).setTabs(titles, view.getViewPager());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        view.getLoadingLayout().setVisibility(View.GONE);
                        // The spinner is stopped here because a failed pull-to-refresh would
                        // otherwise keep spinning.
                        view.getSwipeLayout().setRefreshing(false);
                        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A retry from the error view always uses 70002, so the loading
                                // layout shows.
                                loadData(70002);
                            }
                        });
                    }
                });
    }

    @Override
    public void refreshData() {
        // With no categories yet, or the shown page not built, the categories are loaded again
        // with 70001. Otherwise only that page reloads. For example, with page 2 shown and built,
        // page 2's refresh runs its presenter with 70001.
        if (adapter == null || adapter.getPage(view.getViewPager().getCurrentItem()) == null) {
            loadData(70001);
        } else {
            adapter.getPage(view.getViewPager().getCurrentItem()).refresh();
        }
    }
}
