/*
 * Contract the 9.9 fragment calls to load its categories and refresh the shown page.
 */
package com.valnovan.shoppingguide.ui.index.nine.presenter;

public interface IndexNinePresenter {
    /**
     * Loads the 9.9 categories and fills the tabs, navigation and pager; 70002 shows the loading
     * layout.
     */
    void loadData(int loadType);

    /**
     * Pull-to-refresh: reloads the shown page's goods.
     */
    void refreshData();
}
