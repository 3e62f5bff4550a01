/*
 * Contract the ddq fragment calls to load its rounds into view.
 */
package com.valnovan.shoppingguide.ui.index.ddq.presenter;

public interface IndexDdqPresenter {
    /**
     * Loads the rounds into the indicator and the pager, selecting the round in progress.
     */
    void loadData();
}
