/*
 * Loads one category's goods from the list/cid endpoint into a RecyclerView and pages through it,
 * keeping the chosen sort order in a local table keyed by the view's tag. loadData fetches page 1
 * with the stored order. It then refreshes the existing adapter or builds and attaches a new one,
 * sets page to 2, stores cac_id and installs a fresh scroll listener through scrollRecycleView.
 * That listener calls loadMoreData when scrolling stops on the last item, and it also drives the
 * pull-to-refresh switch, the float-button counter and whether the order-by bar is shown.
 * loadMoreData reads adapter, totalCount and cacId, which a successful loadData sets first.
 */
package com.valnovan.shoppingguide.ui.index.home.category;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valnovan.shoppingguide.adapter.RecTodayCategoryListAdapter;
import com.valnovan.shoppingguide.dao.GoodsListDaoImpl;
import com.valnovan.shoppingguide.dao.TodayClassifyDaoImpl;
import com.valnovan.shoppingguide.dao.base.GoodsListDao;
import com.valnovan.shoppingguide.dao.base.TodayClassifyDao;
import com.valnovan.shoppingguide.model.GoodsNormalBean;
import com.valnovan.shoppingguide.model.IntentGoodsDetailBean;
import com.valnovan.shoppingguide.model.db.Goods_List_Order_By;
import com.valnovan.shoppingguide.model.db.Today_Classify;
import com.valnovan.shoppingguide.model.response.ResponseGoods;
import com.valnovan.shoppingguide.network.ApiClient;
import com.valnovan.shoppingguide.network.ParamUtil;
import com.valnovan.shoppingguide.ui.index.home.IndexGoodsListViews;
import com.valnovan.shoppingguide.ui.widget.GoodsListOrderByView;
import com.valnovan.shoppingguide.util.FloatButtonUtil;
import com.valnovan.shoppingguide.util.log.AppLog;
import com.valnovan.shoppingguide.util.common.ScreenUtil;
import com.valnovan.shoppingguide.util.intent.IntentUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 商品数据列表的加载 Presenter
 */
public class CategoryPresenter implements ICategoryPresenter {
    /**
     * Created on the first non-empty load and reused by later full loads through refreshData. The
     * item-click and scroll listeners read it as well.
     */
    private RecTodayCategoryListAdapter adapter;
    /**
     * 当前所在页
     */
    private int page = 1;
    /**
     * Each successful response replaces it, and it is sent back as cac_id with the next page
     * request. A full load that fails or finds nothing keeps it, with page, for the list shown.
     */
    private String cacId = "";


    /**
     * 商品数据
     */
    private List<GoodsNormalBean> goodsList = new ArrayList<>();
    /**
     * Supplies every widget this presenter touches, plus the tag that serves as the category id in
     * queries and requests.
     */
    private IndexGoodsListViews view;
    /**
     * 排序
     */
    private String orderBy = "average";
    /**
     * 分类查询结果
     */
    private List<Today_Classify> classifyList;
    /**
     * 分类数据
     */
    private Today_Classify classify;
    /**
     * 当前屏幕可见Item坐标
     */
    private int visiblePosition;
    private Activity activity;
    private Context context;
    /**
     * goodsListDao holds sort-order rows matched by goods_list='cid_<tag>'. classifyDao holds
     * category rows matched by cid=<tag>.
     */
    private GoodsListDao goodsListDao;
    private TodayClassifyDao classifyDao;

    /**
     * Total from the last non-empty response, kept as text. It goes to the float-button counter
     * and is parsed to an int when a later page comes back empty.
     */
    private String totalCount;
    /**
     * The scroll listener of the last successful full load, which the next one replaces.
     */
    private RecyclerView.OnScrollListener scrollListener;

    /**
     * Reads the activity from the view at once, so the view must already be attached to one. The
     * application context is used only for the px-to-dp conversion in the scroll listener.
     */
    public CategoryPresenter(IndexGoodsListViews view) {
        this.view = view;
        activity = this.view.getActivity();
        context = activity.getApplicationContext();
        classifyDao = new TodayClassifyDaoImpl();
        goodsListDao = new GoodsListDaoImpl();
    }

    @Override
    public void initOrderByView() {
        // "average" is selected before any stored order is read. A new selection is saved first
        // and then triggers a full reload with 70003, which shows the loading bar.
        view.getOrderByView().setSelectedOrder(true, "average");
        view.getOrderByView().setOnOrderSelectedListener(new GoodsListOrderByView.OnOrderSelectedListener() {
            @Override
            public void onOrderSelected(String orderBy) {
                saveOrderBy(orderBy);
                loadData(70003);
            }
        });
    }

    private void saveOrderBy(String orderBy) {
        AppLog.debug("TodayCategoryFgPresenter_onOrderSelectedChange--orderBy-->" + orderBy);

        // With tag 5 the clause is goods_list='cid_5', the same key that resetOrderBy and loadData
        // use.
        String where = "goods_list='cid_" + view.getTag()+"'";
        ContentValues values = new ContentValues();
        values.put("list_order_by", orderBy);
        goodsListDao.update(values, where);
        // Jumps to the top so the list that loadData replaces is seen from its first item.
        view.getRecyclerView().scrollToPosition(0);
    }


    @Override
    public void loadData(int loadType) {
        // Only 70001 hides the loading bar here; any other load type shows it. Every full load
        // asks for page 1 with size 20.
        if(loadType != 70001){
            showLoading();
        } else{
            hideLoading();
        }
        Goods_List_Order_By listOrderBy = new Goods_List_Order_By();
        // The first row by id decides the order. If that row's order is null, the previous orderBy
        // is kept. If there is no row at all, orderBy is cleared.
        List<Goods_List_Order_By> orderLists = goodsListDao.query("goods_list='cid_" + view.getTag() + "'", "id");
        if (orderLists.size() > 0) {
            listOrderBy = orderLists.get(0);
            if (null != listOrderBy.getListOrderBy()) {
                orderBy = listOrderBy.getListOrderBy();
            }
        } else {
            orderBy = "";
        }
        AppLog.debug("TodayCategoryFgPresenter_setData--Find-->" + listOrderBy.getListOrderBy());
        // Keeps the selector in line with the order that is actually sent.
        view.getOrderByView().setSelectedOrder(true, orderBy);
        Map<String, String> map = new HashMap<>();
        map.put("r", ParamUtil.toParam("list/cid"));
        map.put("page", ParamUtil.toParam("1"));
        map.put("cid", ParamUtil.toParam("" + view.getTag()));
        map.put("size", ParamUtil.toParam("20"));
        map.put("sort", ParamUtil.toParam(orderBy));
        // The request runs on the io thread and the callbacks run on the main thread, because they
        // change views.
        ApiClient.create("http://mapi.guide.example/")
                .getGoods(ParamUtil.buildParams(map, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseGoods>() {
                    @Override
                    public void call(ResponseGoods goods) {
                        if (null != goods) {
                            // An empty data list only hides the loading bar and stops the refresh
                            // spinner. The list already shown and the adapter stay as they are.
                            if (goods.getData().size() > 0) {
                                hideLoading();
                                goodsList = goods.getData();
                                totalCount = "" + goods.getTotal();
                                if (null != adapter) {
                                    view.getLinearEmpty().setVisibility(View.GONE);
                                    classifyList = classifyDao.query("cid=" + view.getTag(), "id");
                                    // If no category row is found, classify keeps the value from
                                    // an earlier load.
                                    if (classifyList.size() > 0) {
                                        classify = classifyList.get(0);
                                    }
                                    adapter.refreshData(classify, goodsList);
                                    // Page 1 has just been shown, so the next loadMoreData asks
                                    // for page 2.
                                    page = 2;
                                    cacId = goods.getCac_id();
                                    adapter.setLoadStatus(3);
                                    view.getSwipeLayout().setRefreshing(false);
                                    // Replaces the previous scroll listener so the RecyclerView
                                    // keeps only one.
                                    scrollRecycleView();
                                } else {
                                    view.getLinearEmpty().setVisibility(View.GONE);
                                    classifyList = classifyDao.query("cid=" + view.getTag(), "id");
                                    if (classifyList.size() > 0) {
                                        classify = classifyList.get(0);
                                    } else {
                                        // On first creation a blank Today_Classify stands in when
                                        // no row exists, so the new adapter gets a non-null
                                        // classify.
                                        classify = new Today_Classify();
                                    }
                                    adapter = new RecTodayCategoryListAdapter(activity, CategoryPresenter.this, view.getTag(), classify, goodsList);
                                    adapter.setOnItemClickListener(new RecTodayCategoryListAdapter.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(View view, int position) {
                                            // Reads the clicked item from the adapter at the
                                            // clicked position, so items added later by
                                            // loadMoreData are covered too.
                                            IntentGoodsDetailBean bean = new IntentGoodsDetailBean();
                                            bean.setId(adapter.getItem(position).getId());
                                            bean.setImage(adapter.getItem(position).getImage());
                                            bean.setFromType(20009);
                                            bean.setGoodsName(adapter.getItem(position).getTitle());
                                            bean.setPrice(adapter.getItem(position).getPrice());
                                            bean.setCoupon_value(adapter.getItem(position).getCoupon_value());
                                            bean.setSell_num(adapter.getItem(position).getSell_num());
                                            IntentUtil.toGoodsDetail(activity, bean);
                                        }
                                    });

                                    view.getRecyclerView().setAdapter(adapter);
                                    page = 2;
                                    cacId = goods.getCac_id();
                                    view.getSwipeLayout().setRefreshing(false);
                                    adapter.setLoadStatus(3);
                                    scrollRecycleView();
                                }
                            } else {
                                hideLoading();
                                view.getSwipeLayout().setRefreshing(false);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        e.printStackTrace();
                        hideLoading();
                        // On failure an existing list stays and its status is reset to 3. Without
                        // an adapter, the empty view with its reload button is shown instead.
                        if (null != adapter) {
                            view.getSwipeLayout().setRefreshing(false);
                            adapter.setLoadStatus(3);
                        } else {
                            showEmptyView();
                            view.getSwipeLayout().setRefreshing(false);
                        }
                    }
                });
    }

    public void showEmptyView() {
        view.getLinearEmpty().setVisibility(View.VISIBLE);
        // The reload button calls loadData(70002), which shows the loading bar during the retry.
        view.getButtonReload().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                loadData(70002);
            }
        });
    }

    @Override
    public void resetOrderBy() {
        Goods_List_Order_By goodsListOrderBy = new Goods_List_Order_By();
        goodsListOrderBy.setGoodsList("cid_" + view.getTag());
        goodsListOrderBy.setListOrderBy("average");
        // Removes the rows for this key before inserting one set to "average", so repeated resets
        // leave that single stored order.
        goodsListDao.delete("goods_list='cid_" + view.getTag()+"'");
        goodsListDao.insert(goodsListOrderBy);
    }

    private void showLoading() {
        view.getLinearMore().setVisibility(View.VISIBLE);

    }

    private void hideLoading() {
        // Does nothing when the view has no such layout.
        if (null != view.getLinearMore()) {
            view.getLinearMore().setVisibility(View.GONE);
        }

    }

    @Override
    public void onPageChanged(int position) {
        // Passes the last visible position minus one, with 10 as a fixed argument. For example,
        // last visible position 10 sends 9.
        FloatButtonUtil.updateNum(position - 1, totalCount, 10, view.getRelativeLayout(), view.getTextTitle(), view.getTextSubtitle(), view.getLinearBottom(), view.getRecyclerView());
    }

    public void trackScrollState(int newState) {
        FloatButtonUtil.onScrollStateChanged(newState, view.getLinearTop(), view.getLinearBottom());
    }

    /**
     * Asks for the current page with the cac_id from the previous response. A non-empty reply
     * appends items, raises page (2 becomes 3) and stores the new cac_id. An empty reply sets
     * status 11 while visiblePosition is below the total, and 2 otherwise. For example, with a
     * total of 45, position 44 gives 11 and position 45 gives 2. A failed request sets status 4.
     */
    public void loadMoreData() {
        AppLog.debug("TodayCategoryFgPresenter_loadMoreData--goodsListOrderBy-->" + orderBy);

        Map<String, String> map = new HashMap<>();
        map.put("r", ParamUtil.toParam("list/cid"));
        map.put("page", ParamUtil.toParam("" + this.page));
        map.put("cid", ParamUtil.toParam("" + view.getTag()));
        map.put("size", ParamUtil.toParam("20"));
        map.put("sort", ParamUtil.toParam(orderBy));
        map.put("cac_id", ParamUtil.toParam(cacId));
        ApiClient.create("http://mapi.guide.example/")
                .getGoods(ParamUtil.buildParams(map, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseGoods>() {
                    @Override
                    public void call(ResponseGoods goods) {
                        if (null != goods) {
                            if (goods.getData().size() > 0) {
                                totalCount = "" + goods.getTotal();
                                adapter.setLoadStatus(3);
                                goodsList = goods.getData();
                                adapter.addData(goodsList);
                                page++;
                                cacId = goods.getCac_id();
                            } else {
                                int num = Integer.parseInt(totalCount);
                                if (visiblePosition < num) {
                                    adapter.setLoadStatus(11);
                                } else {
                                    adapter.setLoadStatus(2);
                                }
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        AppLog.debug("TodayCategoryFgPresenter_loadMoreData_call--HTTP_ERROR-->异常");
                        e.printStackTrace();
                        adapter.setLoadStatus(4);
                    }
                });

    }

    public void scrollRecycleView() {
        // Removes the listener from the last full load before adding the new one, so scroll events
        // are not handled twice.
        view.getRecyclerView().removeOnScrollListener(scrollListener);
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                trackScrollState(newState);
                // With no divider, top stays at -100, which falls in the branch that turns refresh
                // off.
                int top = -100;
                View viewDivider = view.getViewDivider();
                if (null != viewDivider) {
                    int[] location = new int[2];
                    viewDivider.getLocationOnScreen(location);
                    top = ScreenUtil.pxToDp(context, location[1]);
                }
                // The gap is deliberate: a top between 31 and 59 dp, for example 45, leaves the
                // refresh switch as it was and only stops any running refresh in the other two
                // branches.
                if (top <= 30) {
                    view.getSwipeLayout().setRefreshEnabled(false);
                    view.getSwipeLayout().setRefreshing(false);
                }
                if (top >= 60) {
                    view.getSwipeLayout().setRefreshEnabled(true);
                    view.getSwipeLayout().setRefreshing(false);
                }
                AppLog.debug("TodayCategoryFgPresenter_scrollRecycleView_onScrollStateChanged--top-->" + top);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        visiblePosition = view.getLayoutManager().findLastVisibleItemPosition();
                        // When the layout has a single item, the status is set to 2 and the
                        // load-more check is skipped.
                        if (view.getLayoutManager().getItemCount() == 1) {
                            adapter.setLoadStatus(2);
                            return;
                        }

                        // The last item is reached when the last visible index plus one equals the
                        // item count. For example, 21 items with last visible index 20.
                        if (visiblePosition + 1 == view.getLayoutManager().getItemCount()) {
                            AppLog.debug("TodayCategoryFgPresenter_onScrollStateChanged-getLoadStatus--->" + adapter.getLoadStatus());
                            // Status 0 or 2 blocks loading. Status 0 is set just before
                            // loadMoreData, so another idle event during the request does not
                            // start a second one.
                            if (!(adapter.getLoadStatus() == 0 || adapter.getLoadStatus() == 2)) {
                                adapter.setLoadStatus(1);
                                adapter.setLoadStatus(0);
                                loadMoreData();
                            }
                        }
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Updated on every scroll, so the empty-page check in loadMoreData compares
                // against the latest position.
                visiblePosition = view.getLayoutManager().findLastVisibleItemPosition();
                onPageChanged(visiblePosition);
                // Takes the child under the horizontal middle of the order-by bar, 1 px below the
                // top. Its content description must be a number; position 1 or more shows the bar,
                // and 0 hides it.
                View viewByPosition = recyclerView.findChildViewUnder(((float) view.getOrderByView().getMeasuredWidth() / 2), 1);
                if (null != viewByPosition) {
                    CharSequence contentDescription = viewByPosition.getContentDescription();
                    int pos = Integer.parseInt(contentDescription.toString());
                    AppLog.info("TodayCategoryFgPresenter---onScrolled--->" + pos);
                    if (pos >= 1) {
                        view.getOrderByView().setVisibility(View.VISIBLE);
                    } else {
                        view.getOrderByView().setVisibility(View.GONE);
                    }
                }
            }
        };
        view.getRecyclerView().addOnScrollListener(scrollListener);
    }


}
