/*
 * Declares what the search screen asks of its presenter: wiring the views, loading the tag
 * sections, redrawing the history and running a search.
 */
package com.valnovan.shoppingguide.presenter.fragment.iface;

import com.valnovan.shoppingguide.model.db.Goods_Search_Hot_New;

public interface ISearchFragmentPresenter {
    /**
     * Sets the listeners of the search screen.
     */
    void initViews();

    /**
     * Fills the hot words, the categories and the history.
     */
    void loadData();

    /**
     * Shows the history as stored.
     */
    void refresh();

    /**
     * Searches the word's name and shows the matching goods. A word with act 1 also goes to the
     * front of the history.
     */
    void search(Goods_Search_Hot_New word);
}
