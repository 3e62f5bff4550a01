/*
 * Drives the home fragment. It fills the classify pager from the stored list first, then from the
 * API, and keeps the static classifyList in step with the pager. It also loads the float ad and
 * the hot word in the title bar, builds the classify grid over the pager's titles, and opens
 * search. Network calls run off the main thread and update views on it. Every failure is logged,
 * and only a classify failure with nothing shown reaches the screen.
 */
package com.valnovan.shoppingguide.ui.index.home.category;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;

import com.dataoke.shoppingguide.app450671.R;
import com.squareup.picasso.Picasso;
import com.valnovan.shoppingguide.dao.TodayClassifyDaoImpl;
import com.valnovan.shoppingguide.dao.base.TodayClassifyDao;
import com.valnovan.shoppingguide.model.db.Goods_Search_Hot_New;
import com.valnovan.shoppingguide.model.db.Today_Classify;
import com.valnovan.shoppingguide.model.response.ResponseGoods;
import com.valnovan.shoppingguide.model.response.ResponseList;
import com.valnovan.shoppingguide.network.ApiClient;
import com.valnovan.shoppingguide.network.ParamUtil;
import com.valnovan.shoppingguide.ui.fragment.search.SearchActivity;
import com.valnovan.shoppingguide.ui.index.home.GoodsListPagerAdapter;
import com.valnovan.shoppingguide.ui.index.home.IndexTodayNewsFragment;
import com.valnovan.shoppingguide.ui.index.home.TodayNewsViews;
import com.valnovan.shoppingguide.util.log.AppLog;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Home: the classify tabs and pages, the title bar, the float ad, the classify grid and search.
 * The pager's first page lists every category (id 0); classify i is page i + 1.
 */
public class TodayNewsPresenter {
    /**
     * The classify list the pager shows, read by IndexTodayNewsFragment.showCurrentClassifyPage.
     */
    public static List<Today_Classify> classifyList = new ArrayList<>();
    private final TodayNewsViews view;
    private final Activity activity;
    /**
     * Holds the classify rows from the last successful load, which initTabs shows at start.
     */
    private final TodayClassifyDao classifyDao = new TodayClassifyDaoImpl();
    /**
     * The grid's ArrayAdapter is built over this same list object. showTabs therefore clears and
     * refills it and never assigns a new list.
     */
    private final List<String> titles = new ArrayList<>();

    public TodayNewsPresenter(TodayNewsViews view) {
        this.view = view;
        // The host activity is read once, and every call and Picasso load uses it.
        activity = view.getHostActivity();
    }

    /**
     * Shows the stored classify list at once, before the API answers.
     */
    public void initTabs() {
        // Shows whatever the dao returns before the network answers, so the tabs appear at once
        // when a past load was stored.
        showTabs(classifyDao.query(null, "id"));
    }

    /**
     * Loads the classify list, stores it and shows it. A failure with nothing shown shows the
     * error view, where a tap on the layout or its button reloads.
     */
    public void loadData() {
        ApiClient.create("http://mapi.guide.example/")
                .getClassify(ParamUtil.call("classify/index", activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseList<Today_Classify>>() {
                    @Override
                    public void call(ResponseList<Today_Classify> response) {
                        // delete(null) runs before the inserts, so the stored rows are rewritten
                        // from this response alone.
                        classifyDao.delete(null);
                        for (Today_Classify classify : response.getData()) {
                            classifyDao.insert(classify);
                        }
                        // A success after an earlier failure hides the error view again.
                        view.getLinearErrorReload().setVisibility(View.GONE);
                        showTabs(response.getData());
                        // Called after showTabs, so the fragment sees the new classifyList and the
                        // new adapter when it picks the page to open.
                        IndexTodayNewsFragment.showCurrentClassifyPage();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        AppLog.log("TodayNewsPresenter_loadData--error-->" + e);
                        // When a list is already shown (stored or loaded earlier), the failure is
                        // only logged and the current tabs stay.
                        if (classifyList.isEmpty()) {
                            // The layout and its button get the same listener, so a tap on either
                            // reloads.
                            View.OnClickListener reload = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    IndexTodayNewsFragment.reloadData();
                                }
                            };
                            view.getLinearErrorReload().setVisibility(View.VISIBLE);
                            view.getLinearErrorReload().setOnClickListener(reload);
                            view.getLinearErrorReload().findViewById(R.id.btn_error_reload).setOnClickListener(reload);
                        }
                    }
                });
    }

    /**
     * Builds the ids and titles for the pager from the list. For example, cids 5 "A" and 9 "B"
     * give ids ["0","5","9"] and titles ["精选","A","B"], so "B" is page 2.
     */
    private void showTabs(List<Today_Classify> list) {
        // Static, so it replaces what any earlier instance set.
        classifyList = list;
        List<String> ids = new ArrayList<>();
        titles.clear();
        ids.add("0");
        titles.add("精选");
        for (Today_Classify classify : list) {
            ids.add("" + classify.getCid());
            titles.add(classify.getTitle());
        }
        // A new adapter on every call, so all pages are rebuilt and load again.
        view.getViewPager().setAdapter(new GoodsListPagerAdapter(view.getFragment(), ids, titles));
        // The tab layout is bound after the adapter is set, so it reads the new titles.
        view.getTabLayout().setViewPager(view.getViewPager());
    }

    /**
     * The float ad: shown with its image when the API has one; its close view hides it.
     */
    public void loadFloatAd() {
        ApiClient.create("http://mapi.guide.example/")
                .getGoods(ParamUtil.call("ad/float", activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseGoods>() {
                    @Override
                    public void call(ResponseGoods ad) {
                        // No ad means the float view is left as it was.
                        if (ad.getData().isEmpty()) {
                            return;
                        }
                        view.getDragFloatView().setVisibility(View.VISIBLE);
                        // Only the first item's image is shown.
                        Picasso.with(activity).load(ad.getData().get(0).getImage()).into(view.getImageFloatContent());
                        view.getLinearFloatClose().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                view.getDragFloatView().setVisibility(View.GONE);
                            }
                        });
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        AppLog.log("TodayNewsPresenter_loadFloatAd--error-->" + e);
                    }
                });
    }

    /**
     * The logo, and the first hot search word in the search bar.
     */
    public void loadTitleBar() {
        view.getImageTitleLogo().setImageResource(R.drawable.shape_title_logo);
        // The logo is shown before the request, so it does not wait on the network.
        view.getLinearIndexTitleLogo().setVisibility(View.VISIBLE);
        ApiClient.create("http://mapi.guide.example/")
                .getHotWords(ParamUtil.call("search/hot", activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseList<Goods_Search_Hot_New>>() {
                    @Override
                    public void call(ResponseList<Goods_Search_Hot_New> words) {
                        // With no hot words, the bar keeps its current text.
                        if (!words.getData().isEmpty()) {
                            view.getTvTitleHotSearchDesc().setText(words.getData().get(0).getName());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        AppLog.log("TodayNewsPresenter_loadTitleBar--error-->" + e);
                    }
                });
    }

    /**
     * The classify grid lists the pager's pages; item n is page n.
     */
    public void initGridAdapter() {
        // Item n is page n only because the adapter is built over titles, which includes "精选" at
        // index 0. The grid shows what the list holds at the moment it draws.
        view.getGridView().setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, titles));
    }

    public void startSearch() {
        activity.startActivity(new Intent(activity, SearchActivity.class));
    }
}
