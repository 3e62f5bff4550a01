/*
 * Declares insert, delete and query for the stored home classify list. There is no update.
 */
package com.valnovan.shoppingguide.dao.base;

import com.valnovan.shoppingguide.model.db.Today_Classify;

import java.util.List;

/**
 * The stored home classify list. where and orderBy are SQL clauses.
 */
public interface TodayClassifyDao {
    void insert(Today_Classify classify);

    void delete(String where);

    List<Today_Classify> query(String where, String orderBy);
}
