/*
 * Holds a home category: its cid and title. Read from the today_classify table or from a classify
 * answer.
 */
package com.valnovan.shoppingguide.model.db;

/**
 * 首页分类
 */
public class Today_Classify {
    private int cid;
    private String title;

    /**
     * Needed when an instance is built before cid and title are known. Until then cid is 0 and
     * title is null.
     */
    public Today_Classify() {
    }

    public Today_Classify(int cid, String title) {
        this.cid = cid;
        this.title = title;
    }

    public int getCid() {
        return cid;
    }

    public String getTitle() {
        return title;
    }
}
