/*
 * Drives the search screen through the ISearchFragment view. initViews installs the listeners and
 * the word adapter, and it must run before loadData, typing or search, since showWords uses the
 * adapter. One ListView serves two modes: words, when results is empty, and goods, after search
 * fills results. Typing calls showWords, which clears results and returns the list to word mode.
 * Requests run on the io scheduler and deliver on the main thread, so every list here changes only
 * on the main thread.
 */
package com.valnovan.shoppingguide.presenter.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnovan.shoppingguide.dao.TodayClassifyDaoImpl;
import com.valnovan.shoppingguide.model.GoodsNormalBean;
import com.valnovan.shoppingguide.model.IntentGoodsDetailBean;
import com.valnovan.shoppingguide.model.db.Goods_Search_Hot_New;
import com.valnovan.shoppingguide.model.db.Today_Classify;
import com.valnovan.shoppingguide.model.response.ResponseGoods;
import com.valnovan.shoppingguide.model.response.ResponseList;
import com.valnovan.shoppingguide.network.ApiClient;
import com.valnovan.shoppingguide.network.ParamUtil;
import com.valnovan.shoppingguide.presenter.fragment.iface.ISearchFragmentPresenter;
import com.valnovan.shoppingguide.ui.fragment.view.ISearchFragment;
import com.valnovan.shoppingguide.util.intent.IntentUtil;
import com.valnovan.shoppingguide.util.log.AppLog;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The search screen: hot words, home categories and history as tags, the words related to what is
 * typed, and the goods whose title holds a searched word. The history is kept newest first,
 * without repeats, in shared preferences.
 */
public class SearchFragmentPresenter implements ISearchFragmentPresenter {
    private final ISearchFragment view;
    private final Activity activity;
    /**
     * Empty until the search/hot answer arrives, so related words come only from history until
     * then.
     */
    private final List<String> hotWords = new ArrayList<>();
    /**
     * The goods the word list shows after a search; empty while it shows related words.
     */
    private final List<GoodsNormalBean> results = new ArrayList<>();
    /**
     * The ArrayAdapter shows this list itself, so it is changed in place and never replaced.
     */
    private final List<String> words = new ArrayList<>();
    private ArrayAdapter<String> wordAdapter;

    public SearchFragmentPresenter(ISearchFragment view) {
        this.view = view;
        activity = view.getHostActivity();
    }

    @Override
    public void initViews() {
        wordAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, words);
        view.getRelativeWordList().setAdapter(wordAdapter);
        view.getRelativeWordList().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
                // In goods mode, words holds one title line for each item in results, in the same
                // order, so a position indexes both lists.
                if (results.isEmpty()) {
                    view.doSearch(words.get(position));
                } else {
                    GoodsNormalBean goods = results.get(position);
                    IntentGoodsDetailBean bean = new IntentGoodsDetailBean();
                    bean.setId(goods.getId());
                    bean.setImage(goods.getImage());
                    bean.setGoodsName(goods.getTitle());
                    bean.setPrice(goods.getPrice());
                    bean.setCoupon_value(goods.getCoupon_value());
                    bean.setSell_num(goods.getSell_num());
                    IntentUtil.toGoodsDetail(activity, bean);
                }
            }
        });
        view.getSearchEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed. Other actions return false and keep
                // their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    view.doSearch(view.getKeyword());
                    return true;
                }
                return false;
            }
        });
        view.getSearchEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit filters again and, through showWords, clears the goods results. Typing
                // after a search returns the list to words.
                showRelatedWords(s.toString().trim());
            }
        });
        view.getRightIconLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.doSearch(view.getKeyword());
            }
        });
        view.getClearHistoryView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty list joins to "", which getHistory reads back as no history, and
                // refresh then hides the section.
                saveHistory(new ArrayList<String>());
                refresh();
            }
        });
    }

    @Override
    public void loadData() {
        List<String> categories = new ArrayList<>();
        // Ordered by the table's id, so the categories appear in the order they were stored.
        for (Today_Classify classify : new TodayClassifyDaoImpl().query(null, "id")) {
            categories.add(classify.getTitle());
        }
        showTags(view.getCategoryListLayout(), view.getCategoryTagLayout(), categories);
        // Shown at once with what hotWords holds now, which is empty on the first call and hides
        // the section. The answer below replaces it.
        showTags(view.getHotListLayout(), view.getHotTagLayout(), hotWords);
        refresh();
        ApiClient.create("http://mapi.guide.example/")
                .getHotWords(ParamUtil.call("search/hot", activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseList<Goods_Search_Hot_New>>() {
                    @Override
                    public void call(ResponseList<Goods_Search_Hot_New> response) {
                        // Cleared first, so a repeated loadData doesn't pile up duplicate words.
                        hotWords.clear();
                        for (Goods_Search_Hot_New word : response.getData()) {
                            hotWords.add(word.getName());
                        }
                        showTags(view.getHotListLayout(), view.getHotTagLayout(), hotWords);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        AppLog.log("SearchFragmentPresenter_loadData--error-->" + e);
                    }
                });
    }

    @Override
    public void refresh() {
        showTags(view.getHistoryList(), view.getHistoryTagLayout(), getHistory());
    }

    @Override
    public void search(Goods_Search_Hot_New word) {
        // Only user-typed words (act 1) change the history, moving the word to the front without
        // repeats. History [a, b, c] with b searched becomes [b, a, c]. A new word d becomes [d,
        // a, b, c].
        if (word.getAct() == 1) {
            List<String> history = getHistory();
            history.remove(word.getName());
            history.add(0, word.getName());
            saveHistory(history);
            refresh();
        }
        Map<String, String> map = new HashMap<>();
        map.put("r", ParamUtil.toParam("list/search"));
        // A null word name is sent as an empty keyword.
        map.put("keyword", ParamUtil.toParam(word.getName()));
        ApiClient.create("http://mapi.guide.example/")
                .getGoods(ParamUtil.buildParams(map, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseGoods>() {
                    @Override
                    public void call(ResponseGoods goods) {
                        List<String> titles = new ArrayList<>();
                        for (GoodsNormalBean item : goods.getData()) {
                            // Each line shows the title, two spaces and the price, for example
                            // "Cup  ¥9.9".
                            titles.add(item.getTitle() + "  ¥" + item.getPrice());
                        }
                        // showWords clears results, so the goods are added only after it. In the
                        // other order they would be lost and a tap would search the title text.
                        showWords(titles);
                        results.addAll(goods.getData());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        AppLog.log("SearchFragmentPresenter_search--error-->" + e);
                    }
                });
    }

    /**
     * The hot and history words that hold keyword; none and the list hides while keyword is empty.
     */
    private void showRelatedWords(String keyword) {
        List<String> related = new ArrayList<>();
        List<String> candidates = new ArrayList<>(getHistory());
        candidates.addAll(hotWords);
        for (String word : candidates) {
            // An empty keyword matches nothing. History comes before hot words, so history matches
            // rank first, and repeats are dropped. With keyword "ea", history [tea] and hot [tea,
            // bean], the result is [tea, bean].
            if (!keyword.isEmpty() && word.contains(keyword) && !related.contains(word)) {
                related.add(word);
            }
        }
        showWords(related);
        // Hides the word list while the box is empty, even though the list may still hold goods
        // from the last search.
        view.getWordRelativeLayout().setVisibility(keyword.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void showWords(List<String> list) {
        results.clear();
        words.clear();
        words.addAll(list);
        wordAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the tags, a tap on one searching it; the section hides when there are none.
     */
    private void showTags(LinearLayout section, TagFlowLayout layout, final List<String> tags) {
        // A private copy, so a tap still searches the tag that was shown even after the source
        // list, such as hotWords, is cleared and refilled.
        final List<String> shown = new ArrayList<>(tags);
        layout.setTags(shown);
        layout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public void onTagClick(int position) {
                view.doSearch(shown.get(position));
            }
        });
        section.setVisibility(shown.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private SharedPreferences prefs() {
        return activity.getSharedPreferences("search", Activity.MODE_PRIVATE);
    }

    private List<String> getHistory() {
        String history = prefs().getString("history", "");
        // Entries are stored separated by "\n". Wrapping in ArrayList lets search remove and
        // insert, which the fixed-size Arrays.asList list would reject.
        return history.isEmpty() ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(history.split("\n")));
    }

    private void saveHistory(List<String> history) {
        // apply updates the in-memory preferences at once, so the refresh that follows a save
        // already reads the new history.
        prefs().edit().putString("history", TextUtils.join("\n", history)).apply();
    }
}
