/*
 * Holds a search word. It is filled by Gson from the search/hot answer, and
 * SearchFragmentPresenter.search reads it. Its act decides whether searching it updates the
 * history.
 */
package com.valnovan.shoppingguide.model.db;

/**
 * A search word. act 1 is a word the user searched, which goes into the history.
 */
public class Goods_Search_Hot_New {
    private int act;
    private String name;
    private String describe;

    /**
     * Left at 0 when the field is missing, so the word stays out of the history.
     */
    public int getAct() {
        return act;
    }

    public void setAct(int act) {
        this.act = act;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }
}
