/*
 * Interface the search presenter uses to reach the search screen. It gives the presenter the host
 * activity, the starting intent and the typed keyword, and lets it trigger a search. It also
 * exposes the edit text, tag layouts, lists and layouts that the presenter fills, shows or hides.
 */
package com.valnovan.shoppingguide.ui.fragment.view;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnovan.shoppingguide.ui.widget.CleanableEditText;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * What SearchFragmentPresenter reads from the search screen.
 */
public interface ISearchFragment {
    Activity getHostActivity();

    Intent getIntent();

    String getKeyword();

    void doSearch(String keyword);

    CleanableEditText getSearchEditText();

    LinearLayout getHistoryList();

    TagFlowLayout getHotTagLayout();

    TagFlowLayout getCategoryTagLayout();

    TagFlowLayout getHistoryTagLayout();

    LinearLayout getClearHistoryView();

    RelativeLayout getWordRelativeLayout();

    LinearLayout getSearchTvBackLayout();

    ListView getRelativeWordList();

    TextView getKeywordTextView();

    LinearLayout getRightIconLayout();

    LinearLayout getHotListLayout();

    LinearLayout getCategoryListLayout();
}
