/*
 * Contract between a goods list page and its presenter: order-by setup and reset, loads by type,
 * and page changes.
 */
package com.valnovan.shoppingguide.ui.index.home.category;

/**
 * What a goods list page asks of CategoryPresenter. loadData takes 70001 (pull-to-refresh),
 * 70002 (first load or reload, with the loading bar) or 70003 (order changed).
 */
public interface ICategoryPresenter {
    void initOrderByView();

    void loadData(int loadType);

    void resetOrderBy();

    void onPageChanged(int position);
}
