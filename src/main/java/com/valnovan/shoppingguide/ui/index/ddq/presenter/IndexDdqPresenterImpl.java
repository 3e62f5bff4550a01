/*
 * Fetches the ddq rounds off the main thread and handles the result on it. Each round becomes a
 * pager page keyed by its id and titled with its time and state. The pager, built from
 * GoodsListPagerAdapter, and the indicator share one titles list. A failure shows the error view,
 * whose button calls loadData again.
 */
package com.valnovan.shoppingguide.ui.index.ddq.presenter;

import android.view.View;

import com.valnovan.shoppingguide.model.DdqRound;
import com.valnovan.shoppingguide.model.response.ResponseList;
import com.valnovan.shoppingguide.network.ApiClient;
import com.valnovan.shoppingguide.network.ParamUtil;
import com.valnovan.shoppingguide.ui.index.ddq.IndexDdqView;
import com.valnovan.shoppingguide.ui.index.home.GoodsListPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class IndexDdqPresenterImpl implements IndexDdqPresenter {
    private final IndexDdqView view;

    public IndexDdqPresenterImpl(IndexDdqView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        // The loading view is shown and the error view hidden on every call, so a retry from the
        // error button starts from the same state as the first load.
        view.getLoadingView().setVisibility(View.VISIBLE);
        view.getErrorReloadView().setVisibility(View.GONE);
        ApiClient.create("http://mapi.guide.example/")
                .getRounds(ParamUtil.call("ddq/rounds", view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseList<DdqRound>>() {
                    @Override
                    public void call(ResponseList<DdqRound> response) {
                        view.getLoadingView().setVisibility(View.GONE);
                        List<String> ids = new ArrayList<>();
                        List<String> titles = new ArrayList<>();
                        // The rounds response fills ids, titles and current in one pass. If no
                        // round is current, page 0 is selected. If several rounds are current, the
                        // last one wins.
                        int current = 0;
                        for (DdqRound round : response.getData()) {
                            if (round.isCurrent()) {
                                // Read before the add, so it is the index this round is about to
                                // get. For example, for the third round ids.size() is 2, and page
                                // 2 is selected.
                                current = ids.size();
                            }
                            // The adapter takes string ids, and the round id becomes the page's
                            // tag for its goods list.
                            ids.add("" + round.getId());
                            // The title has two lines, time then state, and both the pager and the
                            // indicator show it.
                            titles.add(round.getTime() + "\n" + round.getState());
                        }
                        view.getViewPager().setAdapter(new GoodsListPagerAdapter(view.getSelf(), ids, titles));
                        // false jumps to the current round without a scroll animation.
                        view.getViewPager().setCurrentItem(current, false);
                        // The indicator is bound after the adapter and current item are set, so it
                        // starts on the selected round.
                        view.getRecIndicator().setTabs(titles, view.getViewPager());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        view.getLoadingView().setVisibility(View.GONE);
                        view.getErrorReloadView().setVisibility(View.VISIBLE);
                        // The listener is set again on each failure, and a tap runs the whole load
                        // again from the top.
                        view.getBtnErrorReload().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadData();
                            }
                        });
                    }
                });
    }
}
